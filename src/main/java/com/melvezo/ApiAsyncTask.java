package com.melvezo;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A call to the poll server: POSTs createJsonBody() to baseUrl + relativeUrl in the background and
 * hands the JSON object of the reply, or the error (an HTTP error status becomes a PollException),
 * to its PollResultListener on the main thread.
 */
public abstract class ApiAsyncTask extends AsyncTask<Void, Void, JSONObject> {

	/** The server's base url, ending in "/"; PollSdk sets it from the string melvezo_server_url. */
	static String baseUrl;

	protected String relativeUrl;
	protected String taskName;
	private PollResultListener resultListener;
	private Exception error;

	protected abstract JSONObject createJsonBody();

	/** Runs the call; a null listener ignores the reply. */
	void start(PollResultListener listener) {
		resultListener = listener;
		execute();
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + relativeUrl).openConnection();
			try {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json");
				OutputStream out = connection.getOutputStream();
				out.write(String.valueOf(createJsonBody()).getBytes(StandardCharsets.UTF_8));
				out.close();
				int status = connection.getResponseCode();
				if (status >= 400)
					throw new PollException(taskName + ": HTTP " + status);
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				copy(connection.getInputStream(), reply);
				return new JSONObject(reply.toString("UTF-8"));
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.w("MelveZo", taskName + " failed: " + e);
			error = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		if (resultListener == null)
			return;
		if (error != null)
			resultListener.onError(error);
		else
			resultListener.onResult(result);
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; )
			out.write(buffer, 0, n);
		in.close();
		out.close();
	}
}
