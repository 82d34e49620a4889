/*
 * Stand-in for Google Play services' connection result (Play services are not served here). A failed
 * connection hands it to the app; a resolvable one starts the sign-in screen for a result.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public final class ConnectionResult {

	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;
	private final Intent resolution;
	private final Runnable onResolutionStarted;

	/**
	 * @param resolution the screen that resolves the failure, or null when nothing can
	 * @param onResolutionStarted told once the resolution has been started
	 */
	public ConnectionResult(int errorCode, Intent resolution, Runnable onResolutionStarted) {
		this.errorCode = errorCode;
		this.resolution = resolution;
		this.onResolutionStarted = onResolutionStarted;
	}

	/** The error code. */
	public int c() {
		return errorCode;
	}

	/** Starts the resolution for a result; fails when this result has none. */
	public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		if (resolution == null) {
			throw new IntentSender.SendIntentException("no resolution for error " + errorCode);
		}
		activity.startActivityForResult(resolution, requestCode);
		onResolutionStarted.run();
	}
}
