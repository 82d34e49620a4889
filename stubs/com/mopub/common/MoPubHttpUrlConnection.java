/*
 * Stand-in for the MoPub ad SDK's connection helper (the SDK is not shipped here): opens a plain
 * HTTP connection to the url.
 */
package com.mopub.common;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MoPubHttpUrlConnection {

	private static final int TIMEOUT_MS = 10000;

	public static HttpURLConnection getHttpUrlConnection(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		return connection;
	}
}
