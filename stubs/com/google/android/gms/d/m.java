/*
 * Stand-in for Google Play services' tag manager (not served here): containers come from the app's
 * default container resource only.
 */
package com.google.android.gms.d;

import android.content.Context;

import com.google.android.gms.common.api.s;

public class m {
	private static m instance = null;

	private final Context context;

	private m(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized m a(Context context) {
		if (instance == null) {
			instance = new m(context);
		}
		return instance;
	}

	public s a(String containerId, int defaultResourceId) {
		return new s(context, containerId, defaultResourceId);
	}
}
