package com.melvezo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.rentalio.framework.game.GoogleGameActivity;
import com.rentalio.framework.social.SocialManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pollserver.PollServer;

/**
 * What the poll tests share: the game started as the platform starts it, the poll server on this
 * machine serving what the test writes, and the poll calls the native game receives.
 */
public abstract class PollFixture {

	static final String KEY = "test-app-key";

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	GoogleGameActivity game;
	private PollServer server;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(GoogleGameActivity.class).setup().get();
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	static String url(String file) {
		return "http://localhost:8765/" + file;
	}

	/** Serves the polls (JSON with ' for ") after the session settings, e.g. "'rewardMessageStyle':1,". */
	void serve(String settings, String... polls) throws IOException {
		String json = "{" + settings + "'polls':[" + String.join(",", polls) + "]}";
		Files.write(new File(data.getRoot(), "polls.json").toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
		if (server == null) {
			server = new PollServer(8765, data.getRoot(), KEY);
			server.start();
		}
	}

	/** Serves a PNG image of the project under the given name. */
	void serveImage(String drawable, String file) throws IOException {
		Files.copy(Paths.get("src/main/res/drawable", drawable), new File(data.getRoot(), file).toPath());
	}

	/** The answers the server has recorded, one JSON object a line. */
	List<String> answers() {
		File file = new File(data.getRoot(), "responses.txt");
		try {
			return file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	List<String> pollCalls() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NativeGame"))
			if (item.type == Log.DEBUG && item.msg.startsWith("MelvezoSocial."))
				calls.add(item.msg);
		return calls;
	}

	/** The game's init(appKey) and getPoll(), until the native game hears whether a poll is there. */
	void fetch(String appKey) {
		final int before = pollCalls().size();
		SocialManager.init(appKey);
		SocialManager.getPoll();
		waitFor(() -> pollCalls().size() > before);
	}

	/** The game's showPoll(); the screen it starts, created as the platform would. */
	PJPollViewActivity show() {
		SocialManager.showPoll();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(game).getNextStartedActivity();
		PJPollViewActivity screen = Robolectric.buildActivity(PJPollViewActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** Lets the main looper (and its clock, for Picasso's batches) run until done, 10 s at most. */
	void waitFor(BooleanSupplier done) {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out", i < 200);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
