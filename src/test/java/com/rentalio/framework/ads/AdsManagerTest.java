/*
 * Checks AdsManager's banner and interstitial handling on a set-up GoogleGameActivity. For banners
 * it covers placement, size and reuse inside the activity's frame layout. For interstitials it
 * covers loading and readiness, as seen in the NativeGame log and in hasInterstitial. Work
 * AdsManager posts to the UI thread runs only when idle() drains the main looper, so each call is
 * followed by idle() before asserting. hasInterstitial is called from a separate thread, which
 * needs the main looper drained while that thread waits for its answer.
 */
package com.rentalio.framework.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.rentalio.framework.GameTestRunner;
import com.rentalio.framework.game.GoogleGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(GameTestRunner.class)
public class AdsManagerTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> nativeCalls() {
		List<String> calls = new ArrayList<>();
		// Calls into the native game show up as NativeGame log lines, one message per call, in
		// call order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NativeGame")) {
			calls.add(item.msg);
		}
		return calls;
	}

	/** Calls hasInterstitial from another thread (the game's GL thread) while the UI thread runs. */
	private static boolean hasInterstitialOffUiThread() throws Exception {
		FutureTask<Boolean> call = new FutureTask<>(AdsManager::hasInterstitial);
		Thread caller = new Thread(call);
		caller.start();
		// Spins until the caller is blocked waiting or has already finished. Idling before that
		// could drain the looper before the check was posted, leaving the caller waiting until the
		// 5 second timeout.
		while (caller.getState() != Thread.State.WAITING && !call.isDone()) {
			Thread.sleep(1);
		}
		idle();
		return call.get(5, TimeUnit.SECONDS);
	}

	/** Holds another thread back for a while once it has posted a task to the activity's UI thread. */
	private static void delayPostersOf(Activity activity) {
		// Replaces the activity's private mHandler, the handler that Activity.runOnUiThread posts
		// through when called from other threads.
		ReflectionHelpers.setField(Activity.class, activity, "mHandler", new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				boolean sent = super.sendMessageAtTime(msg, uptimeMillis);
				// Only posts from other threads are delayed; posts made on the main thread go
				// through at once.
				if (Looper.myLooper() != Looper.getMainLooper()) {
					try {
						// The 200 ms pause lets the test idle the looper and run the posted task
						// before the posting thread goes on to wait for it.
						Thread.sleep(200);
					} catch (InterruptedException e) {
					}
				}
				return sent;
			}
		});
	}

	private static View bannerAt(FrameLayout root, int gravity, int height) {
		// Expects exactly one child in the root: a container placed by gravity, whose first child
		// is the banner.
		FrameLayout container = (FrameLayout) root.getChildAt(0);
		assertEquals(1, root.getChildCount());
		assertEquals(gravity, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
		View banner = container.getChildAt(0);
		assertEquals(height, banner.getLayoutParams().height);
		return banner;
	}

	@Test
	public void bannerIsPlacedByGravityCodeAndHidesAndShowsTheSameView() {
		FrameLayout root = Robolectric.buildActivity(GoogleGameActivity.class).setup().get().getFrameLayout();
		// The expected height is 50 dp converted to pixels with the display density.
		int height = (int) (50 * root.getResources().getDisplayMetrics().density);
		int[] placements = { Gravity.CENTER, Gravity.TOP, Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
				Gravity.BOTTOM, Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT };
		// Code n maps to placements[n]: 0 centre, 1 top, 2 top left, 3 top right, 4 bottom, 5
		// bottom left, 6 bottom right. release() before each show drops the previous banner, so
		// bannerAt finds a single child.
		for (int code = 0; code < placements.length; code++) {
			AdsManager.instance.release();
			AdsManager.showBanner("banner-unit", code);
			idle();
			bannerAt(root, placements[code], height);
		}

		// The loop leaves the banner from code 6 (bottom right) in place.
		View banner = bannerAt(root, placements[6], height);
		AdsManager.hideBanner();
		idle();
		assertEquals(View.GONE, banner.getVisibility());
		// Showing again with another unit and code 1 is expected to bring back the same view,
		// still at bottom right, so a second show only unhides it.
		AdsManager.showBanner("other-unit", 1);
		idle();
		assertSame(banner, bannerAt(root, placements[6], height));
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void bannerHeightFollowsTheScreenWidth() {
		// At xhdpi (density 2), a 500 dp wide screen expects 120 px (60 dp) and a 700 dp one
		// expects 180 px (90 dp), so the banner height depends on the screen width.
		RuntimeEnvironment.setQualifiers("w500dp-h400dp-xhdpi");
		FrameLayout root = Robolectric.buildActivity(GoogleGameActivity.class).setup().get().getFrameLayout();
		AdsManager.showBanner("banner-unit", 4);
		idle();
		bannerAt(root, Gravity.BOTTOM, 120);

		RuntimeEnvironment.setQualifiers("w700dp-h400dp-xhdpi");
		AdsManager.instance.release();
		AdsManager.showBanner("banner-unit", 4);
		idle();
		bannerAt(root, Gravity.BOTTOM, 180);
	}

	@Test
	public void interstitialLoadsReportsReadinessOffTheUiThreadAndCloses() throws Exception {
		Robolectric.buildActivity(GoogleGameActivity.class).setup();
		// Showing before any load must not report a close to the native side.
		AdsManager.showInterstitial();
		idle();
		assertFalse(nativeCalls().contains("AdsManager.interstitialClosed()"));
		assertFalse(hasInterstitialOffUiThread());

		AdsManager.loadInterstitial("interstitial-unit");
		idle();
		assertTrue(nativeCalls().contains("AdsManager.interstitialLoaded()"));
		assertTrue(hasInterstitialOffUiThread());

		AdsManager.showInterstitial();
		idle();
		// After showing a loaded interstitial, the last native call is its close, and readiness
		// drops back to false.
		assertEquals("AdsManager.interstitialClosed()", nativeCalls().get(nativeCalls().size() - 1));
		assertFalse(hasInterstitialOffUiThread());
	}

	@Test
	public void hasInterstitialAnswersWhenTheUiThreadRunsTheCheckFirst() throws Exception {
		delayPostersOf(Robolectric.buildActivity(GoogleGameActivity.class).setup().get());
		FutureTask<Boolean> call = new FutureTask<>(AdsManager::hasInterstitial);
		new Thread(call).start();
		// Waits until the other thread has posted to the main looper. Because that thread is held
		// back 200 ms, the idle below runs the task before the thread waits for its answer, and
		// the call must still return rather than hang.
		while (shadowOf(Looper.getMainLooper()).isIdle()) {
			Thread.sleep(1);
		}
		idle();
		assertFalse(call.get(5, TimeUnit.SECONDS));
	}

	@Test
	public void interstitialWithoutUnitIdIsNotLoaded() throws Exception {
		Robolectric.buildActivity(GoogleGameActivity.class).setup();
		// An empty unit id is expected to end in interstitialNotLoaded and leave hasInterstitial
		// false.
		AdsManager.loadInterstitial("");
		idle();
		assertEquals("AdsManager.interstitialNotLoaded()", nativeCalls().get(nativeCalls().size() - 1));
		assertFalse(hasInterstitialOffUiThread());
	}
}
