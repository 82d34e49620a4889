/*
 * Callback receiving either a string response or an error exception.
 */
package com.melvezo;

 public interface PollCallback {

	void onResult(String response);
	void onError(Exception error);
}
