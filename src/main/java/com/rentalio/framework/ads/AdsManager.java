/*
 * Bridges game code and MoPub ads through static state. The constructor stores the activity and
 * itself, and every static entry point does nothing until that has happened. SDK work is posted to
 * the UI thread. Loaded, failed and dismissed callbacks come back through the notify methods,
 * which post the native calls onto the GL thread. hasInterstitial blocks its caller until a
 * UI-thread check replies.
 */
package com.rentalio.framework.ads;

import com.rentalio.framework.game.BaseGameActivity;
import com.mopub.mobileads.MoPubConversionTracker;

public final class AdsManager {

	/**
	 * Passed to each new InterstitialAdController so that its SDK callbacks reach the notify
	 * methods.
	 */
	static AdsManager instance = null;

	public AdsManager(BaseGameActivity activity) {
		AdsManager.activity = activity;
		instance = this;
		
		(new MoPubConversionTracker()).reportAppOpen(activity);
	}

	/**
	 * Called directly rather than posted. The banner is removed only while activity is set.
	 */
	public void release() {
		destroyBanner();
		destroyInterstitial();
	}

	private void destroyInterstitial() {
		if (interstitial != null) {
			interstitial.destroy();
			interstitial = null;
		}
	}

	private void destroyBanner() {
		if (banner != null && activity != null) {
			banner.removeBanner(activity);
			banner = null;
		}
	}

	// ////////////////// INTERSTITIAL ADS /////////////////

	public static void loadInterstitial(final String adUnitId) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The controller is created once and reused, so an adUnitId passed on a later
					// call is ignored.
					if (interstitial == null) {
						interstitial = new InterstitialAdController(instance,
								activity, adUnitId);
					}
					interstitial.loadIfNeeded();
				}
			});
		}
	}

	public void notifyInterstitialLoaded() {
		if (activity != null) {
			// The native callbacks are posted to the GL thread rather than run on the UI thread
			// that delivered the SDK event.
			activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					interstitialLoaded();
				}
			});
		}
	}

	public void notifyInterstitialFailed() {
		if (activity != null) {
			activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					interstitialNotLoaded();
				}
			});
		}
	}

	public void notifyInterstitialDismissed() {
		if (activity != null) {
			activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					interstitialClosed();
				}
			});
		}
	}

	public static boolean hasInterstitial() {
		boolean ret = false;
		if (activity != null) {
			// A fresh lock per call keeps concurrent callers from waking each other.
			Object lock = new Object();
			InterstitialWaiter waiter = new InterstitialWaiter(lock);
			// wait for result; the lock is held from the post until the wait, so the waiter's
			// notify can't come first
			synchronized (lock) {
				activity.runOnUiThread(waiter);
				try {
					// Blocks the calling thread until the waiter runs on the UI thread. It must
					// therefore not be called from the UI thread itself, or the waiter could never
					// run.
					lock.wait();
					// If interrupted, this line is skipped and the result stays false.
					ret = waiter.isLoaded();
				} catch (InterruptedException e) {
				}
			}
		}
		return ret;
	}

	public static void showInterstitial() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Does nothing if loadInterstitial has never been called.
					if (interstitial != null) {
						interstitial.showIfReady();
					}
				}
			});
		}
	}

	// ////////////////// BANNERS ADS /////////////////

	public static void showBanner(final String adUnitId, final int gravity) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The banner controller is created once. When its view already exists, a new
					// adUnitId and gravity are ignored and the view is only made visible again.
					if(banner == null){
						banner = new BannerAdController();
					}
					banner.showBanner(activity, adUnitId, gravity);
				}
			});
		}
	}

	public static void hideBanner() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(banner != null){
						banner.hideBanner();
					}
				}
			});
		}
	}

	static InterstitialAdController interstitial = null;
	static BannerAdController banner = null;
	/**
	 * Static fields are shared by every entry point and are all set by the constructor.
	 */
	static BaseGameActivity activity = null;

	static native void interstitialLoaded();

	static native void interstitialNotLoaded();

	static native void interstitialClosed();
}
