/*
 * Robolectric tests that run PJPollViewActivity end to end through PollFixture. Each test writes
 * polls for the local poll server, fetches them through SocialManager and starts the screen with
 * show. The checks cover the screen's views, the answers the server records in responses.txt, the
 * MelvezoSocial calls the native game logs, and ShadowMediaPlayer states. Time moves only when the
 * main looper is idled, so delays are tested with idleFor.
 */
package com.melvezo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.melvezo.internal.ImageTextButton;
import com.rentalio.framework.GameTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

@RunWith(GameTestRunner.class)
public class PJPollViewActivityTest extends PollFixture {

	/**
	 * The log line the native game writes when PollSdk reports onPollDismissed.
	 */
	static final String DISMISSED = "MelvezoSocial.onPollDismissed()";

	static String choicePoll(String extra) {
		// extra is inserted before the closing brace, so it must start with a comma.
		return "{'id':7,'answerType':'M','question':'Which?','answerOptions':['A','B','C']" + extra + "}";
	}

	static String imagePoll(String extra) {
		// Both answer images point at the fixture server, so serveImage must supply cat.png and
		// dog.png before the fetch.
		return "{'id':9,'pollType':'I','answerType':'I','question':'Pet?','answerOptions':['Cat','Dog'],"
				+ "'answerImageUrls':{'Cat':'" + url("cat.png") + "','Dog':'" + url("dog.png") + "'}" + extra + "}";
	}

	static String sounds() {
		// Gives each sound url 100 ms of media and no preparation delay, so ShadowMediaPlayer can
		// prepare it.
		for (String sound : asList("tap.ogg", "reward.ogg"))
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(sound)), new MediaInfo(100, 0));
		return ",'style':{'tapSoundName':'tap','tapSoundUrl':'" + url("tap.ogg")
				+ "','rewardSoundName':'reward','rewardSoundUrl':'" + url("reward.ogg") + "'}";
	}

	PJPollViewActivity fetchAndShow() {
		fetch(KEY);
		// Exactly one call, onPollAvailable, must follow a successful fetch.
		assertEquals(asList("MelvezoSocial.onPollAvailable()"), pollCalls());
		return show();
	}

	void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void multipleChoiceSendsTheTappedOptionThanksAndDismissesItself() throws Exception {
		serve("", choicePoll(",'noRewardMessage':'Thanks'"));
		final PJPollViewActivity screen = fetchAndShow();

		assertEquals("Which?", screen.questionTextView.getText().toString());
		// Three options fill buttons 2 to 4 and leave button 1 hidden.
		assertEquals(View.INVISIBLE, screen.mcButton1.getVisibility());
		ImageTextButton[] options = { screen.mcButton2, screen.mcButton3, screen.mcButton4 };
		for (int i = 0; i < 3; i++) {
			assertEquals(View.VISIBLE, options[i].getVisibility());
			assertEquals("ABC".substring(i, i + 1), options[i].getText().toString());
		}

		// mcButton3 is options[1], so the answer sent must be "B".
		screen.mcButton3.performClick();

		assertEquals(View.VISIBLE, screen.mcButton3.messageTextView.getVisibility());
		assertEquals("Thanks", screen.mcButton3.messageTextView.getText().toString());
		assertFalse(screen.isFinishing());
		// The answer is posted in the background, so the test polls until the server has recorded
		// it.
		waitFor(() -> answers().size() == 1 && screen.isFinishing() && pollCalls().contains(DISMISSED));
		assertTrue(answers().get(0), answers().get(0).matches(".*\"response\":\"B\".*\"pollId\":7.*"));
	}

	@Test
	public void textAnswerOfOnlySpacesIsRefusedARealOneSentAsTyped() throws Exception {
		serve("", "{'id':8,'answerType':'T','question':'Why?'}");
		final PJPollViewActivity screen = fetchAndShow();
		assertEquals(View.VISIBLE, screen.textResponseLayout.getVisibility());

		// Both an empty text and spaces alone must leave the poll unanswered.
		for (String blank : asList("", "   ")) {
			screen.responseEditText.setText(blank);
			screen.submitButton.performClick();
		}
		assertFalse(screen.responded);
		assertEquals(View.VISIBLE, screen.textResponseLayout.getVisibility());

		screen.responseEditText.setText(" so so ");
		Locale locale = Locale.getDefault();
		Locale.setDefault(new Locale("fa")); // a locale whose digits are not Latin
		try {
			screen.submitButton.performClick();
		} finally {
			Locale.setDefault(locale);
		}

		// The response keeps its outer spaces, and the pollId must still be the Latin digit 8
		// under the "fa" locale.
		waitFor(() -> answers().toString().contains("\"response\":\" so so \",\"pollId\":8") && screen.isFinishing());
		assertEquals(1, answers().size());
	}

	@Test
	public void imagePollShowsTheTappedOptionThenConfirmSendsIt() throws Exception {
		// cat.png is a copy of reward_image.png and dog.png a copy of icon.png; the Dog image is
		// then the one expected to be 48 px wide.
		serveImage("reward_image.png", "cat.png");
		serveImage("icon.png", "dog.png");
		serve("", imagePoll(""));
		final PJPollViewActivity screen = fetchAndShow();
		// The first option is shown before any tap.
		assertEquals("Cat", screen.imagePollMainImage.getText().toString());

		screen.imagePoll2.performClick();

		assertEquals("Dog", screen.imagePollMainImage.getText().toString());
		// A first tap on an option only previews it; tapping the same option again shows the
		// confirm button.
		assertEquals(View.INVISIBLE, screen.imagePollConfirm.getVisibility());
		waitFor(() -> screen.imagePollMainImage.imageView.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) screen.imagePollMainImage.imageView.getDrawable()).getBitmap().getWidth() == 48);

		screen.imagePoll2.performClick();
		assertEquals(View.VISIBLE, screen.imagePollConfirm.getVisibility());
		screen.imagePollConfirm.performClick();

		waitFor(() -> answers().size() == 1);
		assertTrue(answers().get(0), answers().get(0).contains("\"response\":\"Dog\""));
	}

	@Test
	public void rewardIsOfferedThenThankedWithSoundAndCollectedAfterTheDuration() throws Exception {
		// rewardMessageDuration 1 means 1000 ms: idling 900 ms leaves the screen open and another
		// 200 ms passes the limit.
		serve("'rewardMessageDuration':1,", choicePoll(",'rewardAmount':5,'rewardMessageSuffix':'gems'" + sounds()));
		PJPollViewActivity screen = fetchAndShow();
		assertEquals(View.VISIBLE, screen.offerLayout.getVisibility());
		assertEquals("5", screen.virtualAmountTextView.getText().toString());

		screen.mcButton4.performClick();

		assertEquals("5 gems", screen.mcButton4.messageTextView.getText().toString());
		assertEquals(View.VISIBLE, screen.mcButton4.messageImageView.getVisibility());
		// Answering plays the reward sound, while the tap sound is only prepared.
		assertEquals(State.STARTED, shadowOf(PollSdk.rewardSoundPlayer).getState());
		assertEquals(State.PREPARED, shadowOf(PollSdk.tapSoundPlayer).getState());
		idleFor(900);
		assertFalse(screen.isFinishing());
		idleFor(200);
		assertTrue(screen.isFinishing());
		// No other call may come between availability and dismissal.
		assertEquals(asList("MelvezoSocial.onPollAvailable()", DISMISSED), pollCalls());
	}

	@Test
	public void popupStyleThanksInPlaceOfTheQuestionAndCollectFinishes() throws Exception {
		// rewardMessageStyle 1 selects the popup style.
		serve("'rewardMessageStyle':1,", choicePoll(",'rewardAmount':5,'thankYouMessage':'Thank you','rewardCollectText':'Take it'"));
		PJPollViewActivity screen = fetchAndShow();

		screen.mcButton2.performClick();

		assertEquals("Thank you", screen.questionTextView.getText().toString());
		assertEquals(View.INVISIBLE, screen.mcButtonsLayout.getVisibility());
		assertEquals(View.INVISIBLE, screen.closeButton.getVisibility());
		assertEquals(View.VISIBLE, screen.userRespondedLayout.getVisibility());
		assertEquals("Take it", screen.collectButton.getText().toString());
		// The popup is not collected by time, even after 5 s; only the collect button finishes it.
		idleFor(5000);
		assertFalse(screen.isFinishing());

		screen.collectButton.performClick();
		idleFor(0);
		assertTrue(screen.isFinishing());
		assertTrue(pollCalls().contains(DISMISSED));
	}

	@Test
	public void mandatoryPollIgnoresBackOthersCloseByButtonOrBackWithTapSound() throws Exception {
		// show removes polls from the front, so the three screens get these polls in this order.
		serve("", choicePoll(",'mandatory':true"), choicePoll(sounds()), choicePoll(""));
		fetch(KEY);

		PJPollViewActivity mandatory = show();
		assertEquals(View.INVISIBLE, mandatory.closeButton.getVisibility());
		mandatory.onBackPressed();
		assertFalse(mandatory.isFinishing());

		PJPollViewActivity closable = show();
		assertEquals(View.VISIBLE, closable.closeButton.getVisibility());
		closable.closeButton.performClick();
		assertTrue(closable.isFinishing());
		// Closing with the button plays the tap sound.
		assertEquals(State.STARTED, shadowOf(PollSdk.tapSoundPlayer).getState());

		PJPollViewActivity backed = show();
		backed.onBackPressed();
		assertTrue(backed.isFinishing());
		idleFor(0);
		// Only the closable and backed polls are dismissed, and a closed poll sends no answer.
		assertEquals(2, Collections.frequency(pollCalls(), DISMISSED));
		assertTrue(answers().isEmpty());
	}

	@Test
	public void bothOrientationsLayOutChoiceAndImagePolls() throws Exception {
		serveImage("reward_image.png", "cat.png");
		serveImage("icon.png", "dog.png");
		String topLeft = ",'style':{'closeCorner':0}";
		// The first two polls are shown in portrait and the last two in landscape.
		serve("", choicePoll(topLeft), imagePoll(topLeft), choicePoll(topLeft), imagePoll(""));
		fetch(KEY);

		assertTrue(show().findViewById(IdResources.portraitCoreLayout) != null);
		show();
		// The "+land" qualifier applies only to screens created after this line.
		RuntimeEnvironment.setQualifiers("+land");
		LinearLayout core = show().findViewById(IdResources.landscapeCoreLayout);
		// The landscape layout must place the question and answer block at child 1 and the poll
		// image at child 3.
		assertEquals(IdResources.landscapeQALayout, core.getChildAt(1).getId());
		assertEquals(IdResources.pollImageLayout, core.getChildAt(3).getId());
		show();
	}
}
