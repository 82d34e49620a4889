/*
 * Drives the poll SDK against a fixture that serves poll lists and images. Each test checks which
 * availability callbacks the game receives and what the poll screen then shows.
 */
package com.melvezo;

import static java.util.Arrays.asList;
import static java.util.Collections.nCopies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvezo.internal.CacheFiles;
import com.rentalio.framework.GameTestRunner;
import com.rentalio.framework.social.SocialManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

@RunWith(GameTestRunner.class)
public class PollSdkTest extends PollFixture {

	@Test
	public void pollWithItsImagesCachedIsAvailableAndShownFirst() throws Exception {
		serveImage("reward_image.png", "poll.png");
		// The first poll's image URL is never served, so its image can't be cached. The second
		// one's is served, so poll 2 is the only one that counts as ready and the one expected on
		// screen.
		serve("", "{'id':1,'answerType':'M','question':'Broken','answerOptions':['A','B'],'content':{'pollImageUrl':'" + url("missing.png") + "'}}",
				"{'id':2,'answerType':'M','question':'Ready','answerOptions':['A','B'],'content':{'pollImageUrl':'" + url("poll.png") + "'}}");

		fetch(KEY);

		assertEquals(asList("MelvezoSocial.onPollAvailable()"), pollCalls());
		assertTrue(new File(CacheFiles.getFilePath(game, url("poll.png"), "png")).isFile());
		final PJPollViewActivity screen = show();
		assertEquals("Ready", screen.questionTextView.getText().toString());
		// The image reaches the view asynchronously, so the test waits for a drawable instead of
		// asserting at once.
		waitFor(() -> screen.pollImageView.getDrawable() != null);
	}

	@Test
	public void noServerEmptyListUnknownKeyOrNothingReadyIsNotAvailable() throws Exception {
		fetch(KEY);
		serve("");
		fetch(KEY);
		fetch("another-app-key");
		SocialManager.showPoll();
		shadowOf(Looper.getMainLooper()).idle();

		// Four attempts above each expect exactly one not-available callback: no server, an empty
		// list, an unknown key, and showPoll with nothing ready.
		assertEquals(nCopies(4, "MelvezoSocial.onPollNotAvailable()"), pollCalls());
	}
}
