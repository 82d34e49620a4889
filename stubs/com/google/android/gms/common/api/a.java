/*
 * Stand-in for a Google Play services API or OAuth scope (Play services are not served here): the
 * client builder takes either; its name goes to the sign-in screen.
 */
package com.google.android.gms.common.api;

public final class a {

	final String name;

	public a(String name) {
		this.name = name;
	}
}
