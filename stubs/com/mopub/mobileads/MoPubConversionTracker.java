/*
 * Stand-in for the MoPub ad service's conversion tracker (the ad network can't be reached here): the
 * app open is only logged.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;

public class MoPubConversionTracker {

	public void reportAppOpen(Context context) {
		Log.d("MoPub", "App open reported for " + context.getPackageName());
	}
}
