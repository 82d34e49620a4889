/*
 * Tests what happens when a push is opened. If the push's JSON data has a uri, that uri is opened
 * with ACTION_VIEW; otherwise the game activity is started. In both cases the started intent
 * carries the raw push data and the same fixed flags. Each test goes through openPush, which sends
 * the open broadcast, runs the main looper so the broadcast is handled, then reads back the
 * activity that was started.
 */
package com.rentalio.framework.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.rentalio.framework.GameTestRunner;
import com.rentalio.framework.game.GoogleGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(GameTestRunner.class)
public class PushReceiverTest {

	/**
	 * The started intent must carry exactly this flag combination, because assertEquals compares
	 * the whole flag int and so fails on any extra or missing flag.
	 */
	private static final int NEW_TASK_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
			| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;

	/** Delivers a push "opened" broadcast as the platform does, and returns the activity it started. */
	private static Intent openPush(String data) {
		Application app = RuntimeEnvironment.getApplication();
		// Limiting the broadcast to the app's own package means only the app's receivers handle
		// it.
		Intent push = new Intent("com.parse.push.intent.OPEN").setPackage(app.getPackageName());
		push.putExtra("com.parse.Data", data);
		app.sendBroadcast(push);
		// Without idling, the broadcast is not handled yet, getNextStartedActivity gives null, and
		// the assertions throw.
		shadowOf(Looper.getMainLooper()).idle();
		// This pops the started intents one at a time, so each openPush call in a loop reads only
		// its own intent.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void pushWithUriOpensItWithThePushExtras() {
		String data = "{\"alert\":\"New level\",\"uri\":\"https://game.example/levels/9\"}";
		Intent started = openPush(data);

		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://game.example/levels/9"), started.getData());
		assertEquals(data, started.getStringExtra("com.parse.Data"));
		assertEquals(NEW_TASK_FLAGS, started.getFlags());
	}

	@Test
	public void pushWithoutUriOrWithoutJsonOpensTheGame() {
		// The first case is valid JSON that has no uri key; the second is not JSON at all. Both
		// must fall back to the game.
		for (String data : new String[] { "{\"alert\":\"Come back\"}", "Come back" }) {
			Intent started = openPush(data);

			assertEquals(GoogleGameActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(data, started.getStringExtra("com.parse.Data"));
			assertEquals(NEW_TASK_FLAGS, started.getFlags());
		}
	}
}
