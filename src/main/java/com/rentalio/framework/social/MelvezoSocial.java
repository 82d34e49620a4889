package com.rentalio.framework.social;

import com.rentalio.framework.game.BaseGameActivity;
import com.rentalio.framework.util.CubeLogger;
import com.melvezo.i;
import com.melvezo.n;
import com.melvezo.t;
import com.melvezo.v;

import java.util.ArrayList;

/**
 * Forwards poll readiness, absence and dismissal to native code on the GL thread; the other
 * listener callbacks are ignored.
 */
public class MelvezoSocial implements v {

	/**
	 * parent activity
	 */
	private static BaseGameActivity activity = null;

	public MelvezoSocial() {
		
	}

	/**
	 * Stores the activity the callbacks need; until this runs, no native poll event fires.
	 */
	public void init(BaseGameActivity anActivity, String appKey) {
		MelvezoSocial.activity = anActivity;
		t.a(anActivity, appKey);
	}

	public void showPoll() {
		t.f();
	}

	public void getPoll() {
		t.a(this);
	}

	@Override
	public void a(n result) {
		CubeLogger.log("PJPollNotAvailable");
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
	public void a(ArrayList<i> pollArray) {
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
	public void a(i poll) {

	}

	@Override
	public void b(i poll) {

	}

	@Override
	public void c(i poll) {
	}


	@Override
	public void d(i poll) {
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
	public void e(i poll) {

	}

	@Override
	public void f(i poll) {

	}
	//==================================================//
	// NATIVE EVENTS
	final native void onPollAvailable();	
	final native void onPollDismissed();	
	final native void onPollNotAvailable();	
	//==================================================//

}
