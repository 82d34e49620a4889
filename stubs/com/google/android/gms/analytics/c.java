/*
 * Stand-in for Google Play services analytics' event hit builder (not served here).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects an event hit's fields; a() hands back a copy.
 */
public class c {
	private final Map<String, String> hit = new HashMap<>();

	public c() {
		hit.put("&t", "event");
	}

	public c a(String category) {
		hit.put("&ec", category);
		return this;
	}

	public c b(String action) {
		hit.put("&ea", action);
		return this;
	}

	public c c(String label) {
		hit.put("&el", label);
		return this;
	}

	public c a(long value) {
		hit.put("&ev", Long.toString(value));
		return this;
	}

	public Map<String, String> a() {
		return new HashMap<>(hit);
	}
}
