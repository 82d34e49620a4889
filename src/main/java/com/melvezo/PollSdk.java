/*
 * Drives the poll flow through static state. startSession stores the activity, server url and
 * device id and posts session.json; its reply stores the session id and reward message settings,
 * then runs a poll request that arrived meanwhile. fetchPolls posts poll.json, parses the polls
 * and passes them to ImageTask, which saves their images and keeps the fully ready ones in
 * readyPolls. showPoll takes the first of these, prepares its sounds and starts
 * PJPollViewActivity, whose events come back through the PollViewHandler methods of the
 * getInstance object. startSession must come first, since it sets the activity and base url, and
 * getPoll must come before showPoll shows anything, since it sets the listener.
 */
package com.melvezo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.provider.Settings;

import com.melvezo.internal.CacheFiles;
import com.rentalio.framework.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The poll SDK: a session with the poll server, the polls fetched with their images saved in the
 * cache, the poll screen, and the screen's events (as its PollViewHandler) reported to the
 * PollListener.
 */
public class PollSdk implements PollViewHandler {

	/**
	 * Defaults until a session reply overrides them.
	 */
	static RewardMessageStyle rewardMessageStyle = RewardMessageStyle.PJRewardThankyouMessageStyleMessage;
	/** seconds the thank-you message shows before the reward is collected */
	static double rewardMessageDuration = 2.0;
	/**
	 * Replaced on each showPoll for the screen to play; null when the poll has no sound url or the
	 * source fails to load.
	 */
	static MediaPlayer tapSoundPlayer = null;
	static MediaPlayer rewardSoundPlayer = null;

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static PollSdk instance = null;
	private static Activity activity = null;
	private static String deviceId = null;
	/**
	 * Null until a session reply carries one; fetchPolls reports failure while it is null.
	 */
	private static String sessionId = null;
	private static boolean sessionPending = false;
	/** a poll request made while the session was pending */
	private static boolean pollWaiting = false;
	private static PollListener listener = null;
	/**
	 * Replaced whole by ImageTask.onPostExecute and consumed from the front by showPoll.
	 */
	private static ArrayList<Poll> readyPolls = new ArrayList<Poll>();

	/**
	 * Index i matches the i-th url in ImageTask.doInBackground, so the two orders must change
	 * together.
	 */
	private static final ImageReadyFlag[] IMAGE_FLAGS = {
		ImageReadyFlag.PJPollDefaultImageReady, ImageReadyFlag.PJPollRewardImageReady,
		ImageReadyFlag.PJPollCloseButtonImageReady, ImageReadyFlag.PJPollBorderLImageReady,
		ImageReadyFlag.PJPollBorderPImageReady, ImageReadyFlag.PJPollButtonLImageReady,
		ImageReadyFlag.PJPollButtonPImageReady };

	public static PollViewHandler getInstance() {
		if (instance == null)
			instance = new PollSdk();
		return instance;
	}

	/**
	 * Registers a session for the app key; a poll request made before the reply waits for it.
	 */
	public static void startSession(Activity anActivity, String appKey) {
		activity = anActivity;
		// ApiAsyncTask.baseUrl is static, so it must be set before the first post.
		ApiAsyncTask.baseUrl = anActivity.getString(R.string.melvezo_server_url);
		deviceId = Settings.Secure.getString(anActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Cleared so that a failed new session cannot fall back on an older id.
		sessionId = null;
		sessionPending = true;
		// Sends {"appKey":..., "deviceId":...}; putOpt leaves out any null value, e.g. a null
		// ANDROID_ID.
		post("session.json", "PJSessionAsyncTask", "appKey", appKey, "deviceId", deviceId).start(new PollResultListener() {
			@Override
			public void onResult(JSONObject result) {
				sessionPending = false;
				// A reply without sessionId leaves it null, so the waiting fetch then reports
				// onPollFailed(null).
				sessionId = result.optString("sessionId", null);
				// Only the value 1 selects the popup; any other value, or none, selects the
				// message style.
				rewardMessageStyle = result.optInt("rewardMessageStyle") == 1
						? RewardMessageStyle.PJRewardThankyouMessageStylePopup
						: RewardMessageStyle.PJRewardThankyouMessageStyleMessage;
				rewardMessageDuration = result.optDouble("rewardMessageDuration", 2.0);
				// Both the reply path and the error path clear sessionPending first, so this fetch
				// goes to the server and does not wait again.
				if (pollWaiting)
					fetchPolls();
			}

			@Override
			public void onError(Exception error) {
				sessionPending = false;
				if (pollWaiting)
					fetchPolls();
			}
		});
	}

	/**
	 * Fetches the polls and saves their images; reports onPollsLoaded with the polls whose images
	 * are all ready, or onPollFailed(null).
	 */
	public static void getPoll(PollListener pollListener) {
		listener = pollListener;
		// Only one waiting request is kept; repeated calls just replace the listener.
		if (sessionPending)
			pollWaiting = true;
		else
			fetchPolls();
	}

	/**
	 * Shows the first ready poll, or reports onPollFailed(null) when there is none.
	 */
	public static void showPoll() {
		if (readyPolls.isEmpty()) {
			if (listener != null)
				listener.onPollFailed(null);
			return;
		}
		// Removing the poll means each one is shown once, in the server's order.
		Poll poll = readyPolls.remove(0);
		// prepareAsync runs before the screen starts, so the sound can be ready by the first tap.
		tapSoundPlayer = preparePlayer(poll.style.tapSoundUrl);
		rewardSoundPlayer = preparePlayer(poll.style.rewardSoundUrl);
		activity.startActivity(new Intent(activity, PJPollViewActivity.class).putExtra("Poll", poll));
		listener.onPollDisplayed(poll);
	}

	/** showPoll reports the display itself. */
	@Override
	public void onPollShown(PJPollViewActivity screen, Poll poll) {
	}

	/** Sends the answer; the screen closed before an answer calls this too, and is dismissed. */
	@Override
	public void onPollAnswered(PJPollViewActivity screen, Poll poll) {
		// A screen that has no answer is treated as closed: it is finished and reported as closed
		// and dismissed, and nothing is sent.
		if (!screen.responded) {
			screen.finish();
			listener.onPollClosed(poll);
			listener.onPollDismissed(poll);
			return;
		}
		// A null listener means the server's reply to the answer is ignored.
		new ResponsePollTask(sessionId, deviceId, poll.selectedAnswer, poll.id).start(null);
		listener.onPollSubmitted(poll);
		screen.refreshVisibility();
	}

	@Override
	public void onPollRewarded(PJPollViewActivity screen, Poll poll) {
		screen.finish();
		// A reward of zero or less reports no PollReward, but the poll is still dismissed.
		if (poll.rewardAmount > 0)
			listener.onRewardLoaded(new PollReward(poll.id, poll.rewardAmount));
		listener.onPollDismissed(poll);
	}

	private static void fetchPolls() {
		// Cleared first so that a later session reply does not fetch a second time.
		pollWaiting = false;
		if (sessionId == null) {
			listener.onPollFailed(null);
			return;
		}
		post("poll.json", "PJPollAsyncTask", "sessionId", sessionId, "deviceId", deviceId).start(new PollResultListener() {
			@Override
			public void onResult(JSONObject result) {
				ArrayList<Poll> polls = new ArrayList<Poll>();
				try {
					JSONArray list = result.getJSONArray("polls");
					for (int i = 0; i < list.length(); i++)
						polls.add(new Poll(list.getJSONObject(i)));
				} catch (JSONException e) {
					// A malformed poll list takes the same failure path as a network error.
					onError(e);
					return;
				}
				// An empty list fails at once without starting ImageTask; ImageTask gets the
				// application context for the cache paths.
				if (polls.isEmpty())
					listener.onPollFailed(null);
				else
					new ImageTask(activity.getApplicationContext()).execute(polls.toArray(new Poll[0]));
			}

			@Override
			public void onError(Exception error) {
				listener.onPollFailed(null);
			}
		});
	}

	/**
	 * keysAndValues alternates key and value and must have an even length; an odd one throws
	 * ArrayIndexOutOfBoundsException at the last key.
	 */
	private static ApiAsyncTask post(String relativeUrl, String taskName, final String... keysAndValues) {
		ApiAsyncTask task = new ApiAsyncTask() {
			@Override
			protected JSONObject createJsonBody() {
				JSONObject body = new JSONObject();
				try {
					for (int i = 0; i < keysAndValues.length; i += 2)
						body.putOpt(keysAndValues[i], keysAndValues[i + 1]);
				} catch (JSONException e) {
					// A null body reaches ApiAsyncTask, where String.valueOf turns it into the
					// text "null".
					return null;
				}
				return body;
			}
		};
		task.relativeUrl = relativeUrl;
		task.taskName = taskName;
		return task;
	}

	/**
	 * Returns null for a missing url, and releases the player when setDataSource throws
	 * IOException.
	 */
	private static MediaPlayer preparePlayer(String url) {
		if (url == null)
			return null;
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(url);
			player.prepareAsync();
			return player;
		} catch (IOException e) {
			player.release();
			return null;
		}
	}

	/**
	 * Saves the polls' images under their CacheFiles paths; hands on the polls whose images are all
	 * ready (a poll without a url counts as having it).
	 */
	private static class ImageTask extends AsyncTask<Poll, Void, ArrayList<Poll>> {
		private final Context context;

		ImageTask(Context context) {
			this.context = context;
		}

		@Override
		protected ArrayList<Poll> doInBackground(Poll... polls) {
			ArrayList<Poll> ready = new ArrayList<Poll>();
			for (Poll poll : polls) {
				Poll.Content c = poll.content;
				String[] urls = { c.pollImageUrl, c.virtualAmountImageUrl, c.closeImageUrl, c.landscapeBackgroundUrl,
						c.portraitBackgroundUrl, c.landscapeButtonImageUrl, c.portraitButtonImageUrl };
				// A null url counts as ready, e.g. a poll with only pollImageUrl set needs just
				// that one download.
				for (int i = 0; i < urls.length; i++)
					if (urls[i] == null || save(urls[i]))
						poll.imageReadyFlags |= IMAGE_FLAGS[i].getFlag();
				// Each source is decided by whether the file exists, not by the result of save, so
				// a file left by an earlier run also counts as "FILE".
				c.pollImageSource = source(c.pollImageUrl);
				c.virtualAmountImageSource = source(c.virtualAmountImageUrl);
				c.closeImageSource = source(c.closeImageUrl);
				c.landscapeBackgroundSource = source(c.landscapeBackgroundUrl);
				c.portraitBackgroundSource = source(c.portraitBackgroundUrl);
				c.landscapeButtonImageSource = source(c.landscapeButtonImageUrl);
				c.portraitButtonImageSource = source(c.portraitButtonImageUrl);
				// A failed answer image keeps "NETWORK" and does not stop the poll from being
				// ready.
				for (String url : poll.answerImageUrls.values())
					if (save(url))
						poll.answerImageSources.put(url, "FILE");
				// Readiness depends only on the seven content images, compared with
				// PJPollAllImageReady's flag.
				if (poll.imageReadyFlags == ImageReadyFlag.PJPollAllImageReady.getFlag())
					ready.add(poll);
			}
			return ready;
		}

		@Override
		protected void onPostExecute(ArrayList<Poll> ready) {
			// Any polls left from an earlier fetch are dropped.
			readyPolls = ready;
			if (ready.isEmpty())
				listener.onPollFailed(null);
			else
				listener.onPollsLoaded(ready);
		}

		private boolean save(String url) {
			// The name comes from the url alone, so polls that share a url share one file.
			File file = new File(CacheFiles.getFilePath(context, url, "png"));
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				try {
					// A status other than 200 returns false and leaves any earlier file in place.
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
						return false;
					// copy closes both streams.
					ApiAsyncTask.copy(connection.getInputStream(), new FileOutputStream(file));
					return true;
				} finally {
					connection.disconnect();
				}
			} catch (IOException e) {
				// Removes the partly written file after an IOException.
				file.delete();
				return false;
			}
		}

		/** "FILE" once the url's image is saved, otherwise "NETWORK" */
		private String source(String url) {
			return url != null && new File(CacheFiles.getFilePath(context, url, "png")).exists() ? "FILE" : "NETWORK";
		}
	}
}
