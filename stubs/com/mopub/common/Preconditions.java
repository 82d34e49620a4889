/*
 * Stand-in for the MoPub ad SDK's argument checks (the SDK is not shipped here).
 */
package com.mopub.common;

public class Preconditions {

	public static void checkNotNull(Object reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
	}
}
