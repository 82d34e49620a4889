/*
 * Application class that, after SoomlaApp's own setup, initializes Parse once per process through
 * a ParseInitializer kept in a static field.
 */
package com.rentalio.framework.game;

import com.rentalio.framework.social.ParseInitializer;
import com.soomla.SoomlaApp;

public class GameApplication extends SoomlaApp {
	// initializer
	protected static ParseInitializer parseInitializer = null;

	// application lifecycle
	@Override
	public void onCreate() {
		super.onCreate();

		parseInitializer = new ParseInitializer(this);
	}

}
