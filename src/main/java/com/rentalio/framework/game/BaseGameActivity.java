/*
 * Game activity built on Cocos2dxActivity that passes its lifecycle events to a GameManager.
 * Subclasses fill the static deviceListener and socialManager in initDevice and initSocial. These
 * run before GameManager is constructed, so its constructor can read the new social manager
 * through getSocialManager. Start, stop, pause, resume and activity results go to GameManager
 * after the superclass call, while ads are released before it on destroy. The system UI flags are
 * applied again on every resume and focus change.
 */
package com.rentalio.framework.game;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.rentalio.framework.device.DeviceListener;
import com.rentalio.framework.social.SocialManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Managers live in static fields; each onCreate builds GameManager anew, so a recreated activity
 * does not keep those of the destroyed one.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity {
		
	/**
	 * The lifecycle overrides use this without a null check, which works because Android calls
	 * onCreate before onStart, onResume and the rest.
	 */
	protected static GameManager gameManager = null;
	protected static DeviceListener deviceListener = null;
	protected static SocialManager socialManager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both init calls must come before GameManager is built, since its constructor copies
		// socialManager; in the other order it would get the previous activity's manager or null.
		initDevice();
		initSocial();

		gameManager = new GameManager(this);
	}
	
	//==================================================//
	// ABSTRACT METHODS FOR DEVICE/SOCIAL INTEGRATION
	public abstract void initDevice();
	public abstract void initSocial();
	//==================================================//

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);		
	}
	
	@Override
	protected void onStart() {		
		super.onStart();
		gameManager.startSocial();
	}
	
	@Override
	protected void onStop() {		
		super.onStop();
		gameManager.stopSocial();
	}
	
	@Override
	protected void onPause() {		
		super.onPause();
		gameManager.pauseGame();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	    // System UI visibility flags can be cleared while the activity is in the background, so
	    // they are set again here.
	    applyImmersiveMode();		
		gameManager.resumeGame();
	}

	@Override
	protected void onDestroy() {
		// Ads are released while the activity is still alive, before the superclass tears it down.
		gameManager.destroyAds();		
		super.onDestroy();		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		gameManager.onActivityResult(requestCode, resultCode, data);
	}

	public FrameLayout getFrameLayout() {
		// Exposes the FrameLayout field inherited from Cocos2dxActivity.
		return mFrameLayout;
	}

	/**
	 * Static, so every instance returns the same listener.
	 */
	public DeviceListener getDeviceListener() {
		return deviceListener;
	}
	
	public SocialManager getSocialManager() {
		return socialManager;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	  super.onWindowFocusChanged(hasFocus);
	  // Reapplied on every focus change, whether focus was gained or lost.
	  applyImmersiveMode();
	}

	/**
	 * Picks flags by API level: below 11 nothing is set; 11 to 13 match no branch and set 0; 14 to
	 * 15 only dim the bars; 16 to 18 hide the status bar with a stable layout; 19 and up also hide
	 * navigation in sticky immersive mode.
	 */
	@SuppressLint("NewApi")
	private void applyImmersiveMode() {
	    // setSystemUiVisibility exists only from API 11, hence the outer check and the NewApi
	    // suppression.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	        int immersiveVals = 0;
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	            immersiveVals = View.SYSTEM_UI_FLAG_LOW_PROFILE |
	                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
	                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
	                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide navigation bar
	                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
	                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	            immersiveVals = View.SYSTEM_UI_FLAG_LOW_PROFILE |
	                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
	                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
	                    View.SYSTEM_UI_FLAG_FULLSCREEN;
	        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	            immersiveVals = View.SYSTEM_UI_FLAG_LOW_PROFILE;
	        }		
	        getWindow().getDecorView().setSystemUiVisibility(immersiveVals);
	    }
	}


}
