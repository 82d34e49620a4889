/*
 * Builds the device, configuration, analytics, ads and container-callback objects for an activity
 * and relays its lifecycle events to the social and analytics managers. Each forwarding method
 * skips a manager that is null. onTerminate is static and needs no instance; it logs the social
 * side out.
 */
package com.rentalio.framework.game;

import android.content.Intent;

import com.rentalio.framework.ads.AdsManager;
import com.rentalio.framework.analytics.AnalyticsManager;
import com.rentalio.framework.callback.ContainerCallback;
import com.rentalio.framework.configuration.ConfigurationManager;
import com.rentalio.framework.device.DeviceManager;
import com.rentalio.framework.util.CubeLogger;
import com.rentalio.framework.social.SocialManager;

/**
 * The central manager of the game that covers all game aspects such as:<br/>
 * <ul>
 * <li>Configuration</li>
 * <li>Device</li>
 * <li>Analytics</li>
 * </ul>
 *
 */
public class GameManager {

	// manager instances
	protected static BaseGameActivity activity = null;
	protected static DeviceManager deviceManager = null;
	protected static ConfigurationManager configurationManager = null;
	protected static AnalyticsManager analyticsManager = null;
	protected static AdsManager adsManager = null;
	protected static ContainerCallback containerCallback = null;
	protected static SocialManager socialManager = null;

	// flags
	protected static boolean initialized = false;

	/**
	 * Every field is static, so each new instance replaces the managers for the whole process;
	 * BaseGameActivity builds one for each activity it creates.
	 */
	public GameManager(BaseGameActivity act) {
		GameManager.activity = act;
		
		// initialize managers
		GameManager.deviceManager = new DeviceManager(activity);
		// ConfigurationManager's constructor fills that class's own static fields; the instance
		// kept here is only a reference, because its loading and getters are static.
		GameManager.configurationManager = new ConfigurationManager(activity);
		GameManager.analyticsManager = new AnalyticsManager(activity);			
		GameManager.adsManager = new AdsManager(activity);
		GameManager.containerCallback = new ContainerCallback();			
		// This is the manager the activity's initSocial created just before this constructor ran;
		// it is null if a subclass sets none.
		GameManager.socialManager = activity.getSocialManager();
	}

	/**
	 * SocialManager.logOut does nothing unless some SocialManager subclass has been constructed.
	 */
	public static void onTerminate() {		
		SocialManager.logOut();		
		CubeLogger.log("DeviceManager::onTerminate");
	}

	public void destroyAds() {
		if (GameManager.adsManager != null) {
			GameManager.adsManager.release();
		}		
	}	

	public void startSocial() {
		if (GameManager.socialManager != null) {
			GameManager.socialManager.onStart();
		}
	}
	
	public void stopSocial() {
		if (GameManager.socialManager != null) {
			GameManager.socialManager.onStop();
		}
	}	

	/**
	 * Pause and resume mirror each other: the social manager is told first, then analytics is
	 * stopped on pause and started on resume.
	 */
	public void pauseGame() {
		if (GameManager.socialManager != null) {
			GameManager.socialManager.onPause();
		}

		if (GameManager.analyticsManager != null) {
			GameManager.analyticsManager.onStop();
		}		
	}
	
	public void resumeGame() {
		if (GameManager.socialManager != null) {
			GameManager.socialManager.onResume();
		}

		if (GameManager.analyticsManager != null) {
			GameManager.analyticsManager.onStart();
		}
	}

	/**
	 * Only the social manager gets activity results; GooglePlaySocial uses them for sign-in and
	 * its social action.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (GameManager.socialManager != null) {
			GameManager.socialManager.onActivityResult(requestCode, resultCode, data);
		}
	}
}
