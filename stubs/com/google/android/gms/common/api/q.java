/*
 * Stand-in for Google Play services' connection-failed listener (Play services are not served here).
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface q {

	void onConnectionFailed(ConnectionResult result);
}
