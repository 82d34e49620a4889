/*
 * Reads three string ids from the app's resources by name, builds a tracker from the first, and
 * reports the app open through Parse. The static methods te, ts, tsc and tp each post a report to
 * the UI thread. They do nothing until the constructor has set activity, and they use the static
 * tracker that initTracker sets.
 */
package com.rentalio.framework.analytics;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.e;
import com.google.android.gms.analytics.f;
import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.a.a_2;
import com.google.android.gms.analytics.a.b;
import com.rentalio.framework.game.BaseGameActivity;
import com.parse.ParseAnalytics;

public class AnalyticsManager {

	private static BaseGameActivity activity = null;
	/**
	 * Set once in initTracker and used by every static reporting method.
	 */
	static h tracker = null;

	private static String trackerId = null;
	private static String amazonId = null;
	private static String amazonPoolId = null;

	public AnalyticsManager(BaseGameActivity activity) {
		AnalyticsManager.activity = activity;

		// Must run before initTracker, which needs trackerId.
		loadIds();

		initTracker();

		initSecondary();

		Intent intent = activity.getIntent();
		ParseAnalytics.trackAppOpenedInBackground(intent);
	}

	/**
	 * The lock only covers posting the task; the report itself runs later on the UI thread.
	 */
	public static synchronized void te(final String category, final String action,
			final String label, final long value) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The four arguments go into the builder chain in the order they were given.
					tracker.a(new c().a(category).b(action).c(label).a(value)
							.a());
				}
			});
		}
	}

	public static synchronized void ts(final String screenName) {

		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tracker.a(screenName);
					// The screen name is set on the tracker first, so the report that follows
					// carries it.
					tracker.a(new e().a()); // tracks a screenview
				}
			});
		}
	}

	public static synchronized void tsc(final String network, final String action,
			final String target) {

		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tracker.a(new f().a(network).b(action).c(target).a());
				}
			});
		}
	}

	/**
	 * Passes price times 0.7 to the transaction. For example, a price of 2.5 gives 1.75.
	 */
	public static synchronized void tp(final String transactionId, final String SKU, final int quantity,
			final double price) {

		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Quantity is given as an int and price as a double, unchanged.
					a_2 product = new a_2().a(
							SKU).a(price).b(quantity);

					// revenue is 70% of the price
					b transaction = new b(
							transactionId).a(
							price * 0.7);

					e purchase = new e()
							.a(product).a(transaction);

					tracker.a("PURCHASE");
					tracker.a(purchase.a());
				}
			});
		}

	}

	private void initSecondary() {
	}

	/**
	 * getIdentifier returns 0 for a missing name, and getString(0) then throws
	 * Resources.NotFoundException. All three strings must therefore exist in the app's resources.
	 */
	private void loadIds() {
		
		String pkName = activity.getPackageName();

		Resources res = activity.getResources();
		// Uses the "package:string/name" form, so the type and package arguments can stay null.
		int idTrackerId = res.getIdentifier(pkName + ":string/analytics_id",
				null, null);
		trackerId = activity.getString(idTrackerId);

		int idAmazonId = res.getIdentifier(pkName
				+ ":string/amazon_analytics_id", null, null);
		amazonId = activity.getString(idAmazonId);

		int idAmazonPoolId = res.getIdentifier(pkName
				+ ":string/amazon_analytics_pool_id", null, null);
		amazonPoolId = activity.getString(idAmazonPoolId);

	}

	private void initTracker() {
		// Builds the tracker from the activity and the trackerId read by loadIds.
		tracker = com.google.android.gms.analytics.a_2.a(activity).a(
				trackerId);

		tracker.a(true);
		Intent intent = activity.getIntent();
		// When the launching intent carries a data URI, its text is sent once at startup and also
		// logged.
		if (intent != null) {
			Uri url = intent.getData();
			if (url != null) {
				tracker.a("LOADING");
				tracker.a(new e().d(url.toString()).a());
				Log.d("Campaign Tracking", url.toString());
			}
		}
	}

	/**
	 * Posts an empty task; nothing is tracked on start or stop.
	 */
	public void onStart() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}

	public void onStop() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}

}
