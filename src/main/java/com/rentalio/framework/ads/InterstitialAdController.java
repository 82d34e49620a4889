/*
 * Wraps one MoPubInterstitial. It loads only when the ad is not ready and shows only when it is
 * ready. Loaded, failed and dismissed events are forwarded to the AdsManager, which relays them to
 * native code.
 */
package com.rentalio.framework.ads;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener;

public class InterstitialAdController implements InterstitialAdListener {

	private AdsManager manager = null;
	/**
	 * Static so that InterstitialWaiter can read readiness without a controller. Each new
	 * controller overwrites it.
	 */
	static MoPubInterstitial interstitial = null;
	
	public InterstitialAdController(AdsManager manager, Activity activity,
			String adUnitId) {
		this.manager = manager;
		interstitial = new MoPubInterstitial(activity, adUnitId);
		interstitial.setInterstitialAdListener(this);
	}

	public void loadIfNeeded() {
		// Skips a new request while an ad is already ready to show.
		if (!interstitial.isReady()) {
			interstitial.load();
		}
	}

	public void destroy() {
		interstitial.destroy();
	}

	public void showIfReady() {
		if (interstitial.isReady()) {
			interstitial.show();
		}
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial ad) {
		// Shown and clicked events are not forwarded; only loaded, failed and dismissed reach the
		// manager.
		manager.notifyInterstitialLoaded();
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,
			MoPubErrorCode errorCode) {
		manager.notifyInterstitialFailed();
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial ad) {
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial ad) {
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial ad) {
		manager.notifyInterstitialDismissed();
	}
}
