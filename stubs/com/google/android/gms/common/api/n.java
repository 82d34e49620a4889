/*
 * Stand-in for Google Play services' API client (Play services are not served here; sign-in is not
 * rebuilt). A connect reports on the main looper, as the service does: it fails with a resolvable
 * result until the sign-in screen has been started, then succeeds.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public final class n {

	static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";

	private final Context context;
	private final List<p> connectionCallbacks;
	private final List<q> failedListeners;
	private final List<String> apis;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private boolean signedIn = false;
	private boolean connecting = false;
	private boolean connected = false;

	n(Context context, List<p> connectionCallbacks, List<q> failedListeners, List<String> apis) {
		this.context = context;
		this.connectionCallbacks = connectionCallbacks;
		this.failedListeners = failedListeners;
		this.apis = apis;
	}

	/** Connects; does nothing while connecting or connected. */
	public void b() {
		if (connecting || connected) return;
		connecting = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!connecting) return;
				connecting = false;
				if (signedIn) {
					connected = true;
					for (p callbacks : connectionCallbacks) callbacks.onConnected(null);
				} else {
					ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
							signInIntent(), new Runnable() {
								@Override
								public void run() {
									signedIn = true;
								}
							});
					for (q listener : failedListeners) listener.onConnectionFailed(result);
				}
			}
		});
	}

	/** Disconnects, dropping a connect in progress. */
	public void c() {
		connecting = false;
		connected = false;
	}

	/** Whether the client is connected. */
	public boolean d() {
		return connected;
	}

	private Intent signInIntent() {
		return new Intent(ACTION_SIGN_IN)
				.putExtra("package", context.getPackageName())
				.putExtra("scopes", apis.toArray(new String[0]));
	}
}
