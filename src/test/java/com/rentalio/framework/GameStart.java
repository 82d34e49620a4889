package com.rentalio.framework;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rentalio.framework.game.GoogleGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: boots GameApplication and GoogleGameActivity the way Android does (create, start,
 * resume) and prints the log. Run it with `mvn -B test -Dtest=GameStart`.
 */
@RunWith(GameTestRunner.class)
public class GameStart {

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(GoogleGameActivity.class).create().start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
