/*
 * Stand-in for Google Play services analytics' social hit builder (not served here).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class f {
	private final Map<String, String> hit = new HashMap<>();

	public f() {
		hit.put("&t", "social");
	}

	public f a(String network) {
		hit.put("&sn", network);
		return this;
	}

	public f b(String action) {
		hit.put("&sa", action);
		return this;
	}

	public f c(String target) {
		hit.put("&st", target);
		return this;
	}

	public Map<String, String> a() {
		return new HashMap<>(hit);
	}
}
