package com.rentalio.framework.game;

import com.rentalio.framework.device.DeviceEventHandler;
import com.rentalio.framework.social.GooglePlaySocial;

/**
 * The base Activity class for Google Play Games support
 * 
 */
public class GoogleGameActivity extends BaseGameActivity {

	/**
	 * Both fields are static: the device listener is created once and reused, the social manager
	 * anew for each activity, so that sign-in and its screens start on the live one.
	 */
	@Override
	public void initDevice() {
		if (GoogleGameActivity.deviceListener == null) {
			GoogleGameActivity.deviceListener = new DeviceEventHandler();
		}		
	}
	
	@Override
	public void initSocial() {
		GoogleGameActivity.socialManager = new GooglePlaySocial(this);
	}


}
