package com.rentalio.framework.game;

import com.rentalio.framework.device.DeviceEventHandler;
import com.rentalio.framework.social.GooglePlaySocial;

/**
 * The base Activity class for Google Play Games support
 * 
 */
public class GoogleGameActivity extends BaseGameActivity {

	/**
	 * Both fields are static, so only the first activity instance creates them and later instances
	 * reuse them.
	 */
	@Override
	public void initDevice() {
		if (GoogleGameActivity.deviceListener == null) {
			GoogleGameActivity.deviceListener = new DeviceEventHandler();
		}		
	}
	
	@Override
	public void initSocial() {
		if (GoogleGameActivity.socialManager == null)
			GoogleGameActivity.socialManager = new GooglePlaySocial(this);
	}


}
