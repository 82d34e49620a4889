/*
 * Stand-in for the MoPub ad SDK's media scanner client (the SDK is not shipped here): once the
 * scanner connects it scans the saved file, and disconnects when the scan is done.
 */
package com.mopub.mraid;

import android.media.MediaScannerConnection;
import android.net.Uri;

class g implements MediaScannerConnection.MediaScannerConnectionClient {
	private final String path;
	private final String mimeType;
	private MediaScannerConnection connection;

	g(String path, String mimeType) {
		this.path = path;
		this.mimeType = mimeType;
	}

	void a(MediaScannerConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onMediaScannerConnected() {
		if (connection != null) {
			connection.scanFile(path, mimeType);
		}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		if (connection != null) {
			connection.disconnect();
		}
	}
}
