/*
 * Tests the panel that SocialManager.showSocialAction(2) adds to the game activity's frame. The
 * panel appears only when signed in and only for action 2. It is added once, at the bottom, with a
 * slide-up animation. Closing it, or getting back the +1 screen's result, removes it and logs
 * either done or cancel under the tag "NativeGame". Each test builds a fresh activity, signs in
 * through the sign-in screen's result where needed, and finds the panel at the index framed.
 */
package com.rentalio.framework.social.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.plus.PlusOneButton;
import com.rentalio.framework.GameTestRunner;
import com.rentalio.framework.R;
import com.rentalio.framework.game.GoogleGameActivity;
import com.rentalio.framework.social.SocialManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric runs a view animation through to its end while the main looper idles, so idle() brings
 * the end of a slide.
 */
@RunWith(GameTestRunner.class)
public class PlusOneActionTest {

	private GoogleGameActivity activity;
	private FrameLayout frame;
	/**
	 * Number of frame children before any panel is shown; a new panel is expected at this index,
	 * appended after them.
	 */
	private int framed;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(GoogleGameActivity.class).setup().get();
		frame = activity.getFrameLayout();
		framed = frame.getChildCount();
	}

	@Test
	public void panelSlidesUpAtTheBottomOnce() {
		// Signing in comes first, because a signed-out call shows nothing (see
		// otherActionsOrSignedOutShowNothing).
		signIn();
		SocialManager.showSocialAction(2);
		idle();
		assertEquals(framed + 1, frame.getChildCount());
		FrameLayout panel = (FrameLayout) frame.getChildAt(framed);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
		assertEquals(Gravity.BOTTOM, params.gravity);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
		assertEquals(R.drawable.icon, drawableOf(panel, R.id.imgPlusOne));
		assertEquals(R.drawable.close_button, drawableOf(panel, R.id.btnClose));
		assertTrue(panel.findViewById(R.id.btnPlusOne) instanceof PlusOneButton);
		assertEquals(1, shadowOf(panel).getAnimations().size());
		// A value of 100 means the slide starts one full height below the panel's place, so the
		// panel enters from fully off its bottom edge.
		assertEquals(100f, startsBelow(shadowOf(panel).getAnimations().get(0)), 0.01f);

		// Showing again while the panel is up must add no second panel, no duplicate content and
		// no second animation.
		SocialManager.showSocialAction(2);
		idle();
		assertEquals(framed + 1, frame.getChildCount());
		assertEquals(1, panel.getChildCount());
		assertEquals(1, shadowOf(panel).getAnimations().size());
	}

	@Test
	public void closeImageSlidesPanelOutAndCancels() {
		signIn();
		SocialManager.showSocialAction(2);
		idle();
		FrameLayout panel = (FrameLayout) frame.getChildAt(framed);
		panel.findViewById(R.id.btnClose).performClick();
		assertSame(panel, frame.getChildAt(framed));
		// A start offset of 0 means the slide-out begins from the panel's resting place; the panel
		// stays and nothing is logged until the animation ends.
		assertEquals(0f, startsBelow(panel.getAnimation()), 0.01f);
		assertEquals(List.of(), logs());

		// Idling runs the slide-out to its end, which removes the panel and only then logs the
		// cancel.
		idle();
		assertEquals(framed, frame.getChildCount());
		assertEquals(List.of("SocialManager.onSocialActionCancel(2)"), logs());
	}

	@Test
	public void plusOneResultOkIsDoneAndCanceledIsCancel() {
		signIn();
		// Each round shows the panel again and checks that both results remove it; RESULT_OK logs
		// done and RESULT_CANCELED logs cancel, in that order.
		for (int resultCode : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
			SocialManager.showSocialAction(2);
			idle();
			frame.getChildAt(framed).findViewById(R.id.btnPlusOne).performClick();
			IntentForResult plusOne = shadowOf(activity).getNextStartedActivityForResult();
			// The +1 screen must be started with request code 9003; the activity's result handling
			// tells the two outcomes apart by this code.
			assertEquals(9003, plusOne.requestCode);
			shadowOf(activity).receiveResult(plusOne.intent, resultCode, null);
			idle();
			assertEquals(framed, frame.getChildCount());
		}
		assertEquals(List.of("SocialManager.onSocialActionDone(2)", "SocialManager.onSocialActionCancel(2)"),
				logs());
	}

	@Test
	public void otherActionsOrSignedOutShowNothing() {
		// This call happens before sign-in, so it must add nothing.
		SocialManager.showSocialAction(2);
		idle();
		assertEquals(framed, frame.getChildCount());
		signIn();
		SocialManager.showSocialAction(1);
		SocialManager.showSocialAction(3);
		idle();
		assertEquals(framed, frame.getChildCount());
	}

	private void signIn() {
		SocialManager.logIn();
		idle();
		// The first activity started for a result after logIn is taken as the sign-in screen, and
		// returning RESULT_OK from it completes the login.
		IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		idle();
		// Clearing the log stops messages logged during sign-in from showing up in logs().
		ShadowLog.clear();
	}

	private static int drawableOf(ViewGroup panel, int id) {
		// getCreatedFromResId gives the drawable resource the image was loaded from.
		return shadowOf(((ImageView) panel.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** How far below its place, in percent of its height, the animation starts the view. */
	private static float startsBelow(Animation animation) {
		// With the view and its parent both 100 wide and 100 high, a translation given as a
		// fraction of either size comes out directly in percent; for example, 1.0 of the height
		// gives 100.
		animation.initialize(100, 100, 100, 100);
		Transformation transformation = new Transformation();
		// Sampling at the start time gives the transform at the animation's first frame.
		animation.getTransformation(animation.getStartTime(), transformation);
		float[] values = new float[9];
		transformation.getMatrix().getValues(values);
		return values[Matrix.MTRANS_Y];
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NativeGame")) {
			// Keeping only "SocialManager." messages under "NativeGame" shuts out any other output
			// logged under that tag.
			if (item.msg.startsWith("SocialManager.")) messages.add(item.msg);
		}
		return messages;
	}
}
