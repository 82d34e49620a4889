/*
 * Stand-in for the MoPub ad SDK's marker annotation (the SDK is not shipped here).
 */
package com.mopub.common;

public @interface VisibleForTesting {
}
