/*
 * Stand-in for the MoPub ad SDK's picture download listener (the SDK is not shipped here).
 */
package com.mopub.mraid;

interface f {
	void onSuccess();

	void onFailure();
}
