/*
 * Stand-in for Google Play services analytics (not served here): the entry point that hands out
 * trackers. Hits are not sent to a server; each tracker logs them.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class a_2 {
	private static a_2 instance = null;

	public static synchronized a_2 a(Context context) {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	public h a(String trackerId) {
		return new h(trackerId);
	}
}
