/*
 * Stand-in for Google Play games (Play services are not served here): the API and its scope, the view
 * for popups, and leaderboards. The leaderboard service is not rebuilt: a submitted score is recorded
 * in the log under the tag "Games".
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.n;

public final class c_2 {

	/** The games API. */
	public static final a c = new a("games");
	/** The games scope. */
	public static final a b = new a("https://www.googleapis.com/auth/games");

	private static View popupView = null;

	private c_2() {
	}

	/** Sets the view that popups are shown over. */
	public static void a(n client, View view) {
		popupView = view;
	}

	/** Leaderboards. */
	public static final class j {

		public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
		public static final String ACTION_VIEW_LEADERBOARD_SCORES = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
		public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

		private j() {
		}

		/** The screen of one leaderboard. */
		public static Intent a(n client, String leaderboardId) {
			return new Intent(ACTION_VIEW_LEADERBOARD_SCORES).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}

		/** The screen of all leaderboards. */
		public static Intent a(n client) {
			return new Intent(ACTION_VIEW_LEADERBOARDS);
		}

		/** Submits a score to a leaderboard. */
		public static void a(n client, String leaderboardId, long score) {
			Log.i("Games", "submitScore(" + leaderboardId + ", " + score + ")");
		}
	}
}
