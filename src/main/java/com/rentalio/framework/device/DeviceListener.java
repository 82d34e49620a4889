/*
 * Two hooks, each given the activity, for preparing and releasing device support.
 */
package com.rentalio.framework.device;

import android.app.Activity;

public interface DeviceListener {
	void prepareDevice(Activity act);
	void releaseDevice(Activity act);
}
