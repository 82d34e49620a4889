package com.rentalio.framework.device;

import com.rentalio.framework.game.BaseGameActivity;

/**
 * Prepares the device for the game through the listener that the activity installed in initDevice.
 */
public class DeviceManager {

	public DeviceManager(BaseGameActivity activity) {
		DeviceListener listener = activity.getDeviceListener();
		if (listener != null) {
			listener.prepareDevice(activity);
		}
	}
}
