package com.parse;

/**
 * Undoes Parse's process-wide setup after a test, as a new process would start without it.
 */
public final class ParseTestReset {

	public static void reset() {
		ParseRequest.setDefaultInitialRetryDelay(1L);
		Parse.destroy();
		Parse.disableLocalDatastore();
	}
}
