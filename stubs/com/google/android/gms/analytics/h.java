/*
 * Stand-in for Google Play services analytics' tracker (the hit server can't be reached here). Each
 * hit is the builder's map plus the tracker's own fields (tracker id, screen name); it is logged as
 * a JSON object under the tag "Analytics" instead of being sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class h {
	private static final String LOG_TAG = "Analytics";

	private final Map<String, String> fields = new HashMap<>();

	h(String trackerId) {
		fields.put("&tid", trackerId);
	}

	// Switches on a tracker option; no hit logged here depends on it.
	public void a(boolean enabled) {
	}

	public void a(String screenName) {
		fields.put("&cd", screenName);
	}

	public void a(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<>(fields);
		sent.putAll(hit);
		Log.i(LOG_TAG, new JSONObject(sent).toString());
	}
}
