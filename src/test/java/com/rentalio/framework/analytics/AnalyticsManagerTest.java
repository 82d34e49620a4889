/*
 * Checks the hits AnalyticsManager sends, read back as JSON messages logged under the Analytics
 * tag. The hits are keyed by measurement-protocol parameter names such as &t for the hit type. One
 * test makes one call of each tracking method and expects one hit per call. The other starts the
 * activity from a campaign link and expects a single hit.
 */
package com.rentalio.framework.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.rentalio.framework.GameTestRunner;
import com.rentalio.framework.game.GoogleGameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(GameTestRunner.class)
public class AnalyticsManagerTest {

	/** The hits the tracker stand-in logged, in order. */
	private static List<JSONObject> hits() throws Exception {
		List<JSONObject> hits = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			// Each log message must be a single JSON object; one that isn't makes the parse throw
			// and the test fail.
			hits.add(new JSONObject(item.msg));
		}
		return hits;
	}

	@Test
	public void eachTrackingCallSendsOneHitWithTheCallersValues() throws Exception {
		Robolectric.buildActivity(GoogleGameActivity.class).setup();
		assertEquals(0, hits().size());

		AnalyticsManager.te("level", "won", "forest", 3);
		AnalyticsManager.ts("shop");
		AnalyticsManager.tsc("plus", "share", "http://game.example/level/3");
		AnalyticsManager.tp("order-7", "coins_100", 2, 2.0);
		shadowOf(Looper.getMainLooper()).idle();

		List<JSONObject> hits = hits();
		// Four calls give four hits in call order; starting the activity without launch data sent
		// none.
		assertEquals(4, hits.size());
		JSONObject event = hits.get(0);
		assertEquals("event level won forest 3", event.getString("&t") + " " + event.getString("&ec") + " "
				+ event.getString("&ea") + " " + event.getString("&el") + " " + event.getString("&ev"));
		assertEquals("screenview shop", hits.get(1).getString("&t") + " " + hits.get(1).getString("&cd"));
		JSONObject social = hits.get(2);
		assertEquals("social plus share http://game.example/level/3", social.getString("&t") + " "
				+ social.getString("&sn") + " " + social.getString("&sa") + " " + social.getString("&st"));
		JSONObject purchase = hits.get(3);
		assertEquals("PURCHASE", purchase.getString("&cd"));
		assertEquals("order-7", purchase.getString("&ti"));
		// The expected revenue is 1.4, while the product entry keeps price 2.0 and quantity 2, so
		// &tr is not price times quantity (4.0).
		assertEquals(1.4, purchase.getDouble("&tr"), 1e-9);
		assertEquals("coins_100", purchase.getString("&pr1id"));
		assertEquals(2.0, purchase.getDouble("&pr1pr"), 1e-9);
		assertEquals(2, purchase.getInt("&pr1qt"));
	}

	@Test
	public void launchIntentWithDataUrlSendsTheCampaignHitAtStart() throws Exception {
		// utm_source and utm_campaign in the data URI are expected back as &cs and &cn on one
		// LOADING screen hit.
		Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?utm_source=mail&utm_campaign=spring"));
		Robolectric.buildActivity(GoogleGameActivity.class, launch).setup();

		List<JSONObject> hits = hits();
		assertEquals(1, hits.size());
		assertEquals("LOADING", hits.get(0).getString("&cd"));
		assertEquals("mail", hits.get(0).getString("&cs"));
		assertEquals("spring", hits.get(0).getString("&cn"));
	}
}
