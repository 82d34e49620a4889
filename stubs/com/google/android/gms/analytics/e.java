/*
 * Stand-in for Google Play services analytics' screen view hit builder (not served here). It can
 * carry campaign fields read from a url's utm_ parameters, products and a purchase action.
 */
package com.google.android.gms.analytics;

import android.net.Uri;

import com.google.android.gms.analytics.a.a_2;
import com.google.android.gms.analytics.a.b;

import java.util.HashMap;
import java.util.Map;

public class e {
	private static final String[][] CAMPAIGN_FIELDS = {
			{ "utm_source", "&cs" }, { "utm_medium", "&cm" }, { "utm_campaign", "&cn" },
			{ "utm_term", "&ck" }, { "utm_content", "&cc" }, { "gclid", "&gclid" } };

	private final Map<String, String> hit = new HashMap<>();
	private int products = 0;

	public e() {
		hit.put("&t", "screenview");
	}

	public e d(String campaignUrl) {
		Uri uri = Uri.parse(campaignUrl);
		if (uri.isHierarchical()) {
			for (String[] field : CAMPAIGN_FIELDS) {
				String value = uri.getQueryParameter(field[0]);
				if (value != null) {
					hit.put(field[1], value);
				}
			}
		}
		return this;
	}

	public e a(a_2 product) {
		products++;
		for (Map.Entry<String, String> field : product.fields().entrySet()) {
			hit.put("&pr" + products + field.getKey(), field.getValue());
		}
		return this;
	}

	public e a(b action) {
		hit.putAll(action.fields());
		return this;
	}

	public Map<String, String> a() {
		return new HashMap<>(hit);
	}
}
