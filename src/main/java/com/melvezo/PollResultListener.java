/*
 * Callback receiving either a JSON object result or an error exception.
 */
package com.melvezo;

import org.json.JSONObject;

public interface PollResultListener {

	void onResult(JSONObject result);
	void onError(Exception error);
}
