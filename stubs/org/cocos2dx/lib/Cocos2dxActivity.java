/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here). It gives the game's
 * Java layer what it uses: the frame layout the engine renders into, and runOnGLThread, which posts to
 * the main looper in place of the GL thread. Like the engine, it loads the game's native library.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {

	static {
		System.loadLibrary("game");
	}

	protected FrameLayout mFrameLayout = null;

	private final Handler glThread = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		setContentView(mFrameLayout);
	}

	public void runOnGLThread(Runnable runnable) {
		glThread.post(runnable);
	}
}
