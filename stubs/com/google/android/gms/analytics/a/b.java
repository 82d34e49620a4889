/*
 * Stand-in for Google Play services analytics' purchase action (not served here): the transaction's
 * fields a screen view hit carries.
 */
package com.google.android.gms.analytics.a;

import java.util.HashMap;
import java.util.Map;

public class b {
	private final Map<String, String> fields = new HashMap<>();

	public b(String transactionId) {
		fields.put("&pa", "purchase");
		fields.put("&ti", transactionId);
	}

	public b a(double revenue) {
		fields.put("&tr", Double.toString(revenue));
		return this;
	}

	public Map<String, String> fields() {
		return new HashMap<>(fields);
	}
}
