/*
 * Stand-in for Google Play services' API client builder (Play services are not served here).
 */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class o {

	private final Context context;
	private final List<p> connectionCallbacks = new ArrayList<>();
	private final List<q> failedListeners = new ArrayList<>();
	private final List<String> apis = new ArrayList<>();

	public o(Context context) {
		this.context = context;
	}

	public o a(p callbacks) {
		connectionCallbacks.add(callbacks);
		return this;
	}

	public o a(q listener) {
		failedListeners.add(listener);
		return this;
	}

	/** Adds an API or a scope. */
	public o a(a apiOrScope) {
		apis.add(apiOrScope.name);
		return this;
	}

	/** Builds the client. */
	public n b() {
		return new n(context, connectionCallbacks, failedListeners, apis);
	}
}
