/*
 * Checks what the app's start and GoogleGameActivity set up: a Parse installation id, window
 * flags, the volume stream, and immersive UI flags after resume. It also checks that destroying
 * the activity removes the banner, and that a new activity instance can then host the banner and
 * start the sign-in screen again.
 */
package com.rentalio.framework.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.parse.ParseInstallation;
import com.rentalio.framework.GameTestRunner;
import com.rentalio.framework.ads.AdsManager;
import com.rentalio.framework.social.SocialManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(GameTestRunner.class)
public class GoogleGameActivityTest {

	@Test
	public void appStartSetsUpParseWithALocalInstallation() {
		// No activity is built here, so the installation id must exist from the application's
		// start alone.
		assertNotNull(ParseInstallation.getCurrentInstallation().getInstallationId());
	}

	@Test
	public void activityStartPreparesTheDeviceAndResumeGoesImmersive() {
		GoogleGameActivity activity = Robolectric.buildActivity(GoogleGameActivity.class).setup().get();

		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		// The first CubeFramework log line shows the prepare step ran with the app's package name.
		assertEquals("DeviceUtils::prepare com.rentalio.framework",
				ShadowLog.getLogsForTag("CubeFramework").get(0).msg);
		int immersive = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// All six flags must be set together after resume, and no others.
		assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility());
	}

	@Test
	public void destroyReleasesTheBannerAndARecreatedActivityTakesOver() {
		ActivityController<GoogleGameActivity> controller = Robolectric.buildActivity(GoogleGameActivity.class).setup();
		AdsManager.showBanner("banner-unit", 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, controller.get().getFrameLayout().getChildCount());

		controller.pause().stop().destroy();

		// Destroying the activity must leave its frame layout empty.
		assertEquals(0, controller.get().getFrameLayout().getChildCount());

		GoogleGameActivity recreated = Robolectric.buildActivity(GoogleGameActivity.class).setup().get();
		AdsManager.showBanner("banner-unit", 4);
		// Log-in must start its activity for result on the recreated activity, showing that
		// AdsManager and SocialManager moved on from the destroyed one.
		SocialManager.logIn();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, recreated.getFrameLayout().getChildCount());
		assertNotNull(shadowOf(recreated).getNextStartedActivityForResult());
	}
}
