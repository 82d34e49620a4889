/*
 * Checks that ConfigurationManager's typed getters return defaults until init loads the container,
 * and the container's values after that. It also checks that the native side is told once loading
 * is done.
 */
package com.rentalio.framework.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rentalio.framework.GameTestRunner;
import com.rentalio.framework.game.GoogleGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

@RunWith(GameTestRunner.class)
public class ConfigurationManagerTest {

	/**
	 * The defaults every getter must give for a missing key: 0, false, the empty string and 0.0.
	 */
	private static void assertAbsent(String key) {
		assertEquals(0, ConfigurationManager.getLong(key));
		assertFalse(ConfigurationManager.getBoolean(key));
		assertEquals("", ConfigurationManager.getString(key));
		assertEquals(0.0, ConfigurationManager.getDouble(key), 0.0);
	}

	@Test
	public void initLoadsTheDefaultContainerAndTheGettersReadIt() {
		Robolectric.buildActivity(GoogleGameActivity.class).setup();
		// Before init, even keys the container will define read as absent.
		assertAbsent("max_lives");
		assertAbsent("ads_enabled");
		assertAbsent("welcome_text");
		assertAbsent("coin_rate");

		ConfigurationManager.init("GTM-LOCAL");
		// Loading completes through the main looper, so the looper is drained before reading
		// values.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(ShadowLog.getLogsForTag("NativeGame").stream()
				.anyMatch(call -> call.msg.equals("ConfigurationManager.containerLoaded()")));
		assertEquals(5, ConfigurationManager.getLong("max_lives"));
		assertTrue(ConfigurationManager.getBoolean("ads_enabled"));
		assertEquals("Welcome back", ConfigurationManager.getString("welcome_text"));
		assertEquals(1.25, ConfigurationManager.getDouble("coin_rate"), 0.0);
		assertAbsent("no_such_key");
	}

	@Test
	public void stringVersionIsTheManifestVersionName() {
		Robolectric.buildActivity(GoogleGameActivity.class).setup();
		// Expects 1.0, the version name taken from the manifest.
		assertEquals("1.0", ConfigurationManager.getStringVersion());
	}
}
