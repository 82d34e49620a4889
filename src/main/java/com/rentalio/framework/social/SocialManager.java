package com.rentalio.framework.social;

import android.content.Intent;

import com.rentalio.framework.game.BaseGameActivity;

/*
 * Abstract static interface for social integration
 */
public abstract class SocialManager {
	
	//==================================================//
	// static members
	protected static SocialManager instance = null;
	protected static BaseGameActivity activity = null;
	protected static MelvezoSocial melvezo = null;
	/**
	 * Records the requested login state, not the connection; subclasses read it to reconnect on
	 * start.
	 */
	protected static boolean loggedIn = false;

	//==================================================//
	// STATIC METHODS
	//==================================================//
	
	public SocialManager(BaseGameActivity act) {
		// The newest subclass instance becomes the target of every static method, and its
		// MelvezoSocial replaces any earlier one.
		SocialManager.instance = this;
		SocialManager.activity = act;
		SocialManager.melvezo = new MelvezoSocial();		
	}
	
	/**
	 * Static entry points do nothing until a subclass is constructed; work is posted to the UI
	 * thread, so callers return before it runs.
	 */
	public static void init(final String appKey) {
		if (SocialManager.activity != null && SocialManager.instance != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SocialManager.melvezo.init(activity, appKey);
				}
			});
		} 
	}
	
	public static void showPoll() {
		if (SocialManager.activity != null && SocialManager.instance != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SocialManager.melvezo.showPoll();
				}
			});
		} 
	}

	public static void getPoll() {
		if (SocialManager.activity != null && SocialManager.instance != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SocialManager.melvezo.getPoll();
				}
			});
		} 
	}
	
	
	/**
	 * Activity signal indicating that the social API should log out
	 */
	public static void logOut() {
		if (SocialManager.activity != null && SocialManager.instance != null) {
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The flag is cleared before disconnecting so a later onStart does not
					// reconnect.
					SocialManager.loggedIn = false;
					SocialManager.instance.disconnect();
				}
			});
		} 		
	}
	
	/**
	 * Requests a connection to the social network
	 */
	public static void logIn() {

		if (SocialManager.activity != null && SocialManager.instance != null) {
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Set before connecting, so onStart retries the connection even if this
					// attempt fails.
					SocialManager.loggedIn = true;
					SocialManager.instance.connect();
				}
			});
		} 		
	}

	/**
	 * Verifies whether the user is connected to the social API
	 */
	public static boolean isLoggedIn() {
		// Asks the live connection rather than the loggedIn flag.
		if (SocialManager.instance != null) {
			return SocialManager.instance.isConnected();
		} else {
			return false;
		}
	}
	
	/**
	 * Invokes the OS UI for accessing the social network ranking system
	 * @param leaderboardId the reference for the ranking to access
	 */
	public static void showLeaderboard(final String leaderboardId) {
		
		// The connection is checked on the calling thread before posting; while disconnected the
		// request is silently dropped.
		if (SocialManager.activity != null && SocialManager.instance != null && SocialManager.isLoggedIn()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SocialManager.instance.openLeaderboard(leaderboardId);
				}
			});
		}
	}

	/**
	 * Invokes the OS UI for accessing the social network ranking systems
	 */
	public static void showAllLeaderboards() {
		if (SocialManager.activity != null && SocialManager.instance != null && SocialManager.isLoggedIn()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SocialManager.instance.openAllLeaderboards();
				}
			});
		}
	}

	/**
	 * Submits a score to the ranking system
	 * @param leaderboardId the reference to the ranking system to be used
	 * @param score the numeric value of the score achieved
	 */
	public static void sendScore(final String leaderboardId, final long score) {
		// The score is passed through unchanged; nothing is sent while disconnected.
		if (SocialManager.activity != null && SocialManager.instance != null && SocialManager.isLoggedIn()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SocialManager.instance.submitScore(leaderboardId, score);
				}
			});
		}
	}

	/**
	 * Requests a social network action to be displayed with regards to some accomplishment
	 * @param action the type of action to be performed
	 */
	public static void showSocialAction(final int action) {
		// Action codes are interpreted by the subclass; GooglePlaySocial handles only 2.
		if (SocialManager.activity != null && SocialManager.instance != null && SocialManager.isLoggedIn()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SocialManager.instance.performSocialAction(action);
				}
			});
		}
	}	
	
	//==================================================//
	// NATIVE EVENTS
	//==================================================//
	/**
	 * An event notification to inform about when the player has cancelled a social
	 * connection operation
	 */
	public static native void onSocialActionCancel(int actionId);	
	
	/**
	 * An event notification to inform that a social action/ dialog has completed
	 */
	public static native void onSocialActionDone(int actionId);	
	
	//==================================================//
	// ABSTRACT ACTIVITY LIFECYCLE EVENTS
	//==================================================//
	/**
	 * Handles activity start event
	 */
	public abstract void onStart();
	
	/**
	 * Handles activity stop event
	 */
	public abstract void onStop();	
	
	/**
	 * Handles activity pause event
	 */
	public abstract void onPause();
	
	/**
	 * Handles activity resume event
	 */
	public abstract void onResume();	
	
	/**
	 * Handles results of activities started for a result
	 */
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	
	//==================================================//
	// ABSTRACT NON-STATIC METHODS
	//==================================================//
	
	/**
	 * Tries to connect to the social networks
	 */
	protected abstract void connect();

	/**
	 * Tries to disconnect from all social networks
	 */
	protected abstract void disconnect();

	/**
	 * Checks whether the device is connected to the
	 * social network interface
	 */
	protected abstract boolean isConnected();
	
	/**
	 * Invokes the social network UI to enable access to the ranking system
	 * @param leaderboardId the reference for the ranking to access
	 */
	protected abstract void openLeaderboard(String leaderboardId);
  
	/**
	 * Invokes the social network UI to enable access to the main ranking system
	 */
	protected abstract void openAllLeaderboards();
  
	/**
	 * Submits a score to the social network ranking system
	 * @param leaderboardId the reference to the ranking system to be used
	 * @param score the numeric value of the score achieved
	 */
	protected abstract void submitScore(String leaderboardId, long score);
	
	/**
	 * Requests the social network interface to perform the requested action
	 * with relation to the game platform
	 * @param action the type of action to be performed
	 */
	protected abstract void performSocialAction(int action);
	
  //==================================================//
	// NATIVE EVENTS
	//==================================================//
	protected native void onConnectionCancelledNative();
	/**
	 * Subclasses post these callbacks to the GL thread before invoking them.
	 */
	protected native void onConnectionErrorNative();

	/**
	 * When this method is called, the library is connected to
	 * the current social API
	 */
	protected native void onConnectedNative();
	//==================================================//
	
}
