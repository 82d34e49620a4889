/*
 * Stand-in for Google Play services' pending container result (the tag manager is not served here).
 * It reads the default container resource, a JSON object of key -> value, and hands the callback a
 * holder; the status tells whether the resource was read.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.d.a_2;
import com.google.android.gms.d.f;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class s {
	private final Context context;
	private final String containerId;
	private final int resourceId;

	public s(Context context, String containerId, int resourceId) {
		this.context = context;
		this.containerId = containerId;
		this.resourceId = resourceId;
	}

	// The resource is local, so it is read well within the time limit.
	public void a(z<f> callback, long time, TimeUnit unit) {
		a_2 container = null;
		try (InputStream in = context.getResources().openRawResource(resourceId)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			container = new a_2(new JSONObject(out.toString("UTF-8")));
		} catch (Exception e) {
			Log.w("TagManager", "default container " + containerId + " not read", e);
		}
		callback.a(new f(container, new Status(container != null)));
	}
}
