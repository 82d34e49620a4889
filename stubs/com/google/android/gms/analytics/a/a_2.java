/*
 * Stand-in for Google Play services analytics' product (not served here): the fields a screen view
 * hit carries for it.
 */
package com.google.android.gms.analytics.a;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
	private final Map<String, String> fields = new HashMap<>();

	public a_2 a(String sku) {
		fields.put("id", sku);
		return this;
	}

	public a_2 a(double price) {
		fields.put("pr", Double.toString(price));
		return this;
	}

	public a_2 b(int quantity) {
		fields.put("qt", Integer.toString(quantity));
		return this;
	}

	public Map<String, String> fields() {
		return new HashMap<>(fields);
	}
}
