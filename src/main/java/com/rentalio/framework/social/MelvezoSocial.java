/*
 * Wraps PollSdk: init starts a session and stores the activity, getPoll requests polls with this
 * object as listener, and showPoll shows one. Three listener events are logged and passed to a
 * native method on the GL thread: a failed load, loaded polls and a dismissed poll. The other
 * events are ignored. Events that arrive before init find no activity and are dropped after
 * logging.
 */
package com.rentalio.framework.social;

import com.rentalio.framework.game.BaseGameActivity;
import com.rentalio.framework.util.CubeLogger;
import com.melvezo.Poll;
import com.melvezo.PollListener;
import com.melvezo.PollReward;
import com.melvezo.PollSdk;

import java.util.ArrayList;

public class MelvezoSocial implements PollListener {

	/**
	 * parent activity
	 */
	private static BaseGameActivity activity = null;

	public MelvezoSocial() {
		
	}

	/**
	 * Must run before getPoll and showPoll; SocialManager.init calls it on the UI thread.
	 */
	public void init(BaseGameActivity anActivity, String appKey) {
		MelvezoSocial.activity = anActivity;
		PollSdk.startSession(anActivity, appKey);
	}

	public void showPoll() {
		PollSdk.showPoll();
	}

	public void getPoll() {
		PollSdk.getPoll(this);
	}

	@Override
	public void onPollFailed(Poll result) {
		CubeLogger.log("PJPollNotAvailable");
		// The native method name matches this Java method, so the call resolves to the native
		// method with no arguments.
		if (activity != null) {
			activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					onPollNotAvailable();
				}
			});
		}
	}

	@Override
	public void onPollsLoaded(ArrayList<Poll> pollArray) {
		CubeLogger.log("PJPollIsReady");
		if (activity != null) {
			activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					onPollAvailable();
				}
			});
		}	  
	}

	@Override
	public void onPollLoaded(Poll poll) {

	}

	@Override
	public void onRewardLoaded(PollReward reward) {

	}

	@Override
	public void onPollDisplayed(Poll poll) {
	}


	@Override
	public void onPollDismissed(Poll poll) {
		CubeLogger.log("PJPollDidDismiss");
		
		if (activity != null) {
			activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					onPollDismissed();
				}
			});
		}
	}

	@Override
	public void onPollClosed(Poll poll) {

	}

	@Override
	public void onPollSubmitted(Poll poll) {

	}
	//==================================================//
	// NATIVE EVENTS
	final native void onPollAvailable();	
	final native void onPollDismissed();	
	final native void onPollNotAvailable();	
	//==================================================//

}
