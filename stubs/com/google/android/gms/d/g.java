/*
 * Stand-in for Google Play services' tag manager listener for container updates (not served here).
 */
package com.google.android.gms.d;

public interface g {
	void a(f containerHolder, String failureCode);
}
