/*
 * Stand-in for the MoPub ad service's error codes: the one reason this plain stand-in can fail.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
	MISSING_AD_UNIT_ID
}
