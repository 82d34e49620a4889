package com.rentalio.framework.device;

import android.app.Activity;
import android.media.AudioManager;
import android.view.WindowManager;

import com.rentalio.framework.util.CubeLogger;

/**
 * Keeps the screen on and routes the volume keys to the music stream while the game runs.
 */
public final class DeviceUtils {

	public static void prepare(Activity activity, String name) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		CubeLogger.log("DeviceUtils::prepare " + name);
	}

	public static void release(Activity activity, String name) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		activity.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
		CubeLogger.log("DeviceUtils::release " + name);
	}
}
