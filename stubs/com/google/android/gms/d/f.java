/*
 * Stand-in for Google Play services' tag manager container holder (not served here). No server
 * sends updates, so the kept listener is never called.
 */
package com.google.android.gms.d;

import com.google.android.gms.common.api.Status;

public class f {
	private final a_2 container;
	private final Status status;
	private g listener;

	public f(a_2 container, Status status) {
		this.container = container;
		this.status = status;
	}

	public a_2 c() {
		return container;
	}

	public Status a() {
		return status;
	}

	public void a(g listener) {
		this.listener = listener;
	}
}
