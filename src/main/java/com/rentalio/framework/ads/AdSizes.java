/*
 * Converts dp to pixels using the display density and picks a banner height from the screen width.
 * The height is 90 dp from 600 dp wide, 60 dp from 468 dp, otherwise 50 dp. It is returned in
 * pixels.
 */
package com.rentalio.framework.ads;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

public final class AdSizes {

	// Banner height in dp is picked from the screen width in dp
	public final static boolean isScreenWidthAtLeast(Context context, int widthDp) {
		// Converts the threshold to pixels, truncated by the cast, so the real pixel width can be
		// compared against it.
		final int widthPixels = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, widthDp, context.getResources()
						.getDisplayMetrics());
		return context.getResources().getDisplayMetrics().widthPixels >= widthPixels;
	}

	public final static int dpToPx(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public final static int getBannerHeight(Activity activity) {
		// The chain reduces to three bands. For example, a 720 px screen at density 2.0 is 360 dp
		// wide, which fails 600, 480 and 468 but passes 320, so it gets 50 dp, returned as 100 px.
		final int dp = AdSizes.isScreenWidthAtLeast(activity, 1024) ? 90 // 90
				: AdSizes.isScreenWidthAtLeast(activity, 728) ? 90 // 90
						: AdSizes.isScreenWidthAtLeast(activity, 600) ? 90 // 90
								: AdSizes.isScreenWidthAtLeast(activity, 480) ? 60 // 60
										: AdSizes.isScreenWidthAtLeast(
												activity, 468) ? 60 // 60
												: AdSizes
														.isScreenWidthAtLeast(
																activity, 320) ? 50 // 50
																: 50; // 50
		return AdSizes.dpToPx(activity, dp);
	}

}
