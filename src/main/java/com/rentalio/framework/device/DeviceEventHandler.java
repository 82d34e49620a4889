/*
 * Passes activity setup and teardown to DeviceUtils; prepare gets the activity's package name,
 * release a fixed string.
 */
package com.rentalio.framework.device;

import android.app.Activity;

public class DeviceEventHandler implements DeviceListener {
	@Override
	public void prepareDevice(Activity activity) {
		DeviceUtils.prepare(activity, activity.getPackageName());
	}

	@Override
	public void releaseDevice(Activity activity) {
		DeviceUtils.release(activity, "planarbox"); 
	}
}
