/*
 * Places one MoPub banner inside a transparent FrameLayout container added to the activity's frame
 * layout. The first showBanner creates the view, positions the container from a gravity code and
 * starts loading the ad. Later calls only make a hidden view visible again. hideBanner sets the
 * view GONE but keeps it, while removeBanner detaches and destroys both, so the next show starts
 * fresh. All listener callbacks are empty.
 */
package com.rentalio.framework.ads;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.rentalio.framework.game.BaseGameActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MoPubView.BannerAdListener;

public class BannerAdController implements BannerAdListener {

	private FrameLayout bannerContainer = null;
	private MoPubView bannerView;

	public void removeBanner(BaseGameActivity activity) {
		if (bannerView != null) {
			if (bannerContainer != null) {
				bannerContainer.removeView(bannerView);
				// The container is detached from the activity's layout so that no empty container
				// stays on screen.
				activity.getFrameLayout().removeView(bannerContainer);
				bannerContainer = null;
			}
			bannerView.destroy();
			bannerView = null;
		}
	}

	public void showBanner(BaseGameActivity activity, String adUnitId,
			int gravity) {
		// Existing view: only its visibility changes, and it is not reloaded or repositioned.
		if (bannerView != null) {
			if (bannerView.getVisibility() == View.GONE) {
				bannerView.setVisibility(View.VISIBLE);
			}
		} else {
			// create the banner
			bannerView = new MoPubView(activity);
			bannerView.setAdUnitId(adUnitId);
			bannerView.setBannerAdListener(this);
			addBannerView(activity, bannerView, gravity);
			bannerView.loadAd();
		}
	}

	public void hideBanner() {
		if (bannerView != null) {
			bannerView.setVisibility(View.GONE);
		}
	}

	private void addBannerView(BaseGameActivity activity, MoPubView banner,
			int gravity) {

		// Must come first, because it creates bannerContainer, which the addView below uses.
		applyGravity(activity, gravity);

		// The banner fills the container's width with a height from AdSizes. For example, 50 dp at
		// density 2.0 gives 100 px.
		FrameLayout.LayoutParams bannerLP = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				AdSizes.getBannerHeight(activity), Gravity.CENTER);
		bannerContainer.addView(banner, bannerLP);
	}

	@SuppressLint("RtlHardcoded")
	private void applyGravity(BaseGameActivity activity, int gravity) {

		FrameLayout.LayoutParams rootLP;
		// First call: build the container full width with a height that wraps the banner.
		if (bannerContainer == null) {
			bannerContainer = new FrameLayout(activity);
			 // transparent
			bannerContainer.setBackgroundColor(Color.TRANSPARENT);
			rootLP = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			// Added without parameters; the params built above are applied by setLayoutParams at
			// the end.
			activity.getFrameLayout().addView(bannerContainer);
		} else {
			// Reuses the params that were set on the container when it was created, so the cast
			// holds.
			rootLP = (FrameLayout.LayoutParams) bannerContainer
					.getLayoutParams();
		}
		// Codes 0 to 6 map to center, top, top-left, top-right, bottom, bottom-left and
		// bottom-right. Any other code leaves the gravity as it was.
		switch (gravity) {
		case 0:
			rootLP.gravity = Gravity.CENTER;
			break;
		case 1:
			rootLP.gravity = Gravity.TOP;
			break;
		case 2:
			rootLP.gravity = Gravity.TOP | Gravity.LEFT;
			break;
		case 3:
			rootLP.gravity = Gravity.TOP | Gravity.RIGHT;
			break;
		case 4:
			rootLP.gravity = Gravity.BOTTOM;
			break;
		case 5:
			rootLP.gravity = Gravity.BOTTOM | Gravity.LEFT;
			break;
		case 6:
			rootLP.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			break;
		default:
			break;
		}

		bannerContainer.setLayoutParams(rootLP);
	}

	/**
	 * Load, fail, click, expand and collapse events are not passed on anywhere.
	 */
	@Override
	public void onBannerLoaded(MoPubView banner) {
	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
	}

	@Override
	public void onBannerClicked(MoPubView banner) {
	}

	@Override
	public void onBannerExpanded(MoPubView banner) {
	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {
	}

}
