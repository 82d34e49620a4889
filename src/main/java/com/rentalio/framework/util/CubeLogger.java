/*
 * Writes debug-level messages to the Android log under one fixed tag.
 */
package com.rentalio.framework.util;

import android.util.Log;

public final class CubeLogger {

	public static void log(String message) {
		Log.d("CubeFramework", message);
	}
}
