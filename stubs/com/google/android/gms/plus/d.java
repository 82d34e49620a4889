/*
 * Stand-in for Google+ (Play services are not served here): its API and its login scope.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.a;

public final class d {

	/** The Google+ API. */
	public static final a c = new a("plus");
	/** The Google+ login scope. */
	public static final a d = new a("https://www.googleapis.com/auth/plus.login");

	private d() {
	}
}
