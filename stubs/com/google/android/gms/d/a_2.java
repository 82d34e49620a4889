/*
 * Stand-in for Google Play services' tag manager container (not served here): typed values read
 * from a JSON object; an absent key gives false, 0, 0 or "".
 */
package com.google.android.gms.d;

import org.json.JSONObject;

public class a_2 {
	private final JSONObject values;

	public a_2(JSONObject values) {
		this.values = values;
	}

	public boolean a(String key) {
		return values.optBoolean(key, false);
	}

	public double b(String key) {
		return values.optDouble(key, 0);
	}

	public long c(String key) {
		return values.optLong(key, 0);
	}

	public String d(String key) {
		return values.optString(key, "");
	}
}
