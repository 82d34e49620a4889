/*
 * Stand-in for Google Play services' connection callbacks (Play services are not served here).
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface p {

	void onConnected(Bundle connectionHint);

	void onConnectionSuspended(int cause);
}
