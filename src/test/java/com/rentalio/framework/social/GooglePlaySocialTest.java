/*
 * Drives SocialManager's sign-in to the games service through a set-up GoogleGameActivity. logIn
 * first opens a sign-in screen (request code 9001), and that screen's result decides what is
 * reported to the native game. Native callbacks are read from the NativeGame log and score
 * submissions from the Games log. Each test gets a fresh activity from setUp, sign-in results
 * arrive through receiveResult, and the main looper is drained after each step.
 */
package com.rentalio.framework.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.rentalio.framework.GameTestRunner;
import com.rentalio.framework.game.GameManager;
import com.rentalio.framework.game.GoogleGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(GameTestRunner.class)
public class GooglePlaySocialTest {

	private ActivityController<GoogleGameActivity> controller;
	private GoogleGameActivity activity;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(GoogleGameActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void logInFailsFirstThenSignInScreenResultConnects() {
		assertFalse(SocialManager.isLoggedIn());
		Intent signIn = logInUntilSignInScreen();
		assertFalse(SocialManager.isLoggedIn());
		// Opening the sign-in screen reports nothing to native yet; only its result does.
		assertEquals(List.of(), logs("NativeGame", "SocialManager."));

		finishSignIn(signIn, Activity.RESULT_OK);
		assertTrue(SocialManager.isLoggedIn());
		assertEquals(List.of("SocialManager.onConnectedNative()"), logs("NativeGame", "SocialManager."));
	}

	@Test
	public void signInScreenCancelledOrFailedReportsToNative() {
		Intent signIn = logInUntilSignInScreen();
		finishSignIn(signIn, Activity.RESULT_CANCELED);
		// RESULT_CANCELED is expected to report a cancel, and RESULT_FIRST_USER an error.
		finishSignIn(signIn, Activity.RESULT_FIRST_USER);
		assertFalse(SocialManager.isLoggedIn());
		assertEquals(Arrays.asList("SocialManager.onConnectionCancelledNative()",
				"SocialManager.onConnectionErrorNative()"), logs("NativeGame", "SocialManager."));
	}

	@Test
	public void onStartReconnectsOnlyAfterLogIn() {
		// Before any log-in, a restart must neither start sign-in nor connect.
		restart();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertFalse(SocialManager.isLoggedIn());

		finishSignIn(logInUntilSignInScreen(), Activity.RESULT_OK);
		controller.pause().stop();
		// Stopping disconnects, and the next start reconnects without a sign-in screen because the
		// user had logged in.
		assertFalse(SocialManager.isLoggedIn());
		controller.restart().start().resume();
		idle();
		assertTrue(SocialManager.isLoggedIn());
	}

	@Test
	public void logOutAndOnTerminateDisconnectForGood() {
		finishSignIn(logInUntilSignInScreen(), Activity.RESULT_OK);
		SocialManager.logOut();
		idle();
		assertFalse(SocialManager.isLoggedIn());

		// After logOut, logIn connects directly without the sign-in screen; only onTerminate is
		// expected to stop a later restart from reconnecting.
		SocialManager.logIn();
		idle();
		assertTrue(SocialManager.isLoggedIn());
		GameManager.onTerminate();
		idle();
		assertFalse(SocialManager.isLoggedIn());
		restart();
		assertFalse(SocialManager.isLoggedIn());
	}

	@Test
	public void leaderboardsWorkWhileSignedIn() {
		finishSignIn(logInUntilSignInScreen(), Activity.RESULT_OK);
		SocialManager.showLeaderboard("board1");
		idle();
		IntentForResult one = shadowOf(activity).getNextStartedActivityForResult();
		// Leaderboard screens use request code 9002 and the games intent actions, with the board
		// id passed as an extra.
		assertEquals(9002, one.requestCode);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", one.intent.getAction());
		assertEquals("board1", one.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));

		SocialManager.showAllLeaderboards();
		// The score is larger than the int range, so the test checks it is passed on as a long and
		// logged in full.
		SocialManager.sendScore("board1", 1234567890123L);
		idle();
		IntentForResult all = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(9002, all.requestCode);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", all.intent.getAction());
		assertEquals(List.of("submitScore(board1, 1234567890123)"), logs("Games", ""));
	}

	@Test
	public void leaderboardsDoNothingWhileSignedOut() {
		SocialManager.showLeaderboard("board1");
		SocialManager.showAllLeaderboards();
		SocialManager.sendScore("board1", 5);
		idle();
		// While signed out, none of the three calls may open a screen or submit a score.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(List.of(), logs("Games", ""));
	}

	private Intent logInUntilSignInScreen() {
		SocialManager.logIn();
		idle();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// 9001 is the sign-in request code; the intent is returned so a result can be delivered
		// for it.
		assertEquals(9001, started.requestCode);
		return started.intent;
	}

	private void finishSignIn(Intent signIn, int resultCode) {
		// Delivers a result as if the sign-in screen had finished, with no data intent.
		shadowOf(activity).receiveResult(signIn, resultCode, null);
		idle();
	}

	private void restart() {
		controller.pause().stop().restart().start().resume();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag, String prefix) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// prefix filters the messages: "SocialManager." drops other native calls, while an
			// empty prefix keeps them all.
			if (item.msg.startsWith(prefix)) messages.add(item.msg);
		}
		return messages;
	}
}
