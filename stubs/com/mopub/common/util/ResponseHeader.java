/*
 * Stand-in for the MoPub ad SDK's response header names (the SDK is not shipped here).
 */
package com.mopub.common.util;

public enum ResponseHeader {
	LOCATION("Location");

	private final String key;

	ResponseHeader(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
