/*
 * SocialManager for Google Play Games: a client built in the constructor drives sign-in,
 * leaderboards, score submission and a PlusOneAction. This class receives the client's events
 * through onConnected, onConnectionSuspended and onConnectionFailed. A connection is requested on
 * start only after logIn has set loggedIn, and every stop disconnects. A failed connection
 * launches its resolution with RC_SIGN_IN, and handleSignInResult either reconnects or reports a
 * cancel or error to native code on the GL thread. Results with other unknown request codes go to
 * the current social action.
 */
package com.rentalio.framework.social;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.o;
import com.google.android.gms.games.c_2;
import com.google.android.gms.plus.d;
import com.rentalio.framework.game.BaseGameActivity;
import com.rentalio.framework.social.action.PlusOneAction;
import com.rentalio.framework.social.action.SocialAction;

public final class GooglePlaySocial
	extends SocialManager
	implements
		com.google.android.gms.common.api.p,
		com.google.android.gms.common.api.q
{
	//==================================================//
	// INTERFACE STATE VARIABLES
	//==================================================//
	private n apiClient = null;
	/**
	 * Created on the first request for action 2 and then reused; onResume refreshes it, and
	 * onActivityResult gives it any unrecognized request code.
	 */
	private SocialAction socialAction = null;
	
	//==================================================//
	// STATIC ACTIVITY RETRIEVAL VARIABLES
	//==================================================//
	private static final int RC_SIGN_IN = 9001;
	/**
	 * Any request code other than these two is handed to socialAction, so its codes must differ
	 * from both.
	 */
	private static final int RC_SHOW_DIALOG = 9002;

	public GooglePlaySocial(BaseGameActivity activity) {
		super(activity);
		
		// The casts select the builder overload for each of the two listener interfaces this class
		// implements.
		this.apiClient = new o(activity)
				.a((com.google.android.gms.common.api.p)this)
				.a((com.google.android.gms.common.api.q)this)
				.a(d.c)
				.a(d.d)
				.a(c_2.c)
				.a(c_2.b)
				.b();
	}

	@Override
	public void onStart() {
		// loggedIn starts false, so a fresh start does not connect until logIn has run.
		if (SocialManager.loggedIn) 
			this.connect();
	}

	@Override
	public void onStop() {
		// disconnect itself skips the call when the client is not connected.
		this.disconnect();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume()
	{
		if (this.socialAction != null) {
			
			// Lets an existing action update after the activity returns to the foreground.
			this.socialAction.refresh();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		case RC_SIGN_IN:

			handleSignInResult(resultCode);
			
			break;

		case RC_SHOW_DIALOG:

			// Results from the leaderboard screens are dropped.
			break;

		default:

			// With no action created yet, the result is dropped.
			if (this.socialAction != null) {
				
				this.socialAction.onActivityResult(requestCode, resultCode);
			}
			
			break;
		}		
	}
	
	private void handleSignInResult(int resultCode)
	{
		// RESULT_OK (-1) makes the same client call connect uses; RESULT_CANCELED (0) reports a
		// cancel; every other code, including RESULT_FIRST_USER (1), reports an error.
		if (resultCode == Activity.RESULT_OK) {
			
			this.apiClient.b();
			
		} else if (resultCode == Activity.RESULT_CANCELED) {

			if (activity != null) {
				// Native callbacks are posted to the GL thread, where the Cocos2d-x game code
				// runs.
				activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						onConnectionCancelledNative();
					}
				});
			}

		} else {

			if (activity != null) {
				activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						onConnectionErrorNative();
					}
				});
			}
		}		
	}
	
	//==================================================//
	// GOOGLE API EVENTS
	//==================================================//
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
		// Every code takes the default branch, passing RC_SIGN_IN so any result comes back through
		// handleSignInResult; a resolution that can't start is reported there as an error.
		int errorCode = result.c();

		switch (errorCode) {
		  
		default:
			try {
			  result.a(this.activity, RC_SIGN_IN);
			} catch (IntentSender.SendIntentException e) {
				// RESULT_FIRST_USER is neither OK nor CANCELED, so handleSignInResult takes its
				// error branch.
				handleSignInResult(Activity.RESULT_FIRST_USER);
			}
			break;
		  
		}		
	}

	@Override
	public void onConnected(Bundle connectionHint) {

		c_2.a(this.apiClient, this.activity.getWindow()
			  .getDecorView()
			  .findViewById(android.R.id.content));
		
		// Native code is told only after the c_2.a call above has returned.
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				onConnectedNative();
			}
		});
	}

	@Override
	public void onConnectionSuspended(int cause) {
		if (this.apiClient != null) {
			// Reconnects at once through the same call connect uses; cause is not inspected.
			this.apiClient.b();
		}		
	}	
	
	@Override
	protected void connect() {
		
		// Reached from onStart and from SocialManager.logIn on the UI thread.
		if (this.apiClient != null) {
			
			this.apiClient.b();
		}
	}

	@Override
	protected void disconnect() {
		
		// isConnected also returns false for a null client.
		if (this.isConnected()) {
			
			this.apiClient.c();
			
		}		
	}

	@Override
	protected boolean isConnected() {

		return (this.apiClient != null && this.apiClient.d());
	}
	
	@Override
	protected void openLeaderboard(String leaderboardId) {
		// Both leaderboard screens use RC_SHOW_DIALOG, so onActivityResult drops their results.
		this.activity.startActivityForResult(c_2.j.a(this.apiClient, leaderboardId),
				RC_SHOW_DIALOG);		
	}
	
	@Override
	protected void openAllLeaderboards() {
		this.activity.startActivityForResult(c_2.j.a(this.apiClient),
				RC_SHOW_DIALOG);
	}

	@Override
	protected void submitScore(String leaderboardId, long score) {
		// Any value the call returns is ignored, and native code gets no callback.
		c_2.j.a(this.apiClient, leaderboardId, score);		
	}

	@Override
	protected void performSocialAction(int action) {

		// Only action 2 does anything; other values return without a native callback.
		switch (action) {
		
			case 2:
				  // Later requests reuse this action, which keeps the activity passed on the first
				  // request.
				  if (this.socialAction == null) {
					  this.socialAction = new PlusOneAction(activity);
				  }
			
				  this.socialAction.show();
			  
				break;
	  
			default:
			  
				break;
		}		
	}	
	
}
