/*
 * Loads a configuration container by ID through the object held in tagManager and offers static
 * getters for its values. The constructor must run first, because it sets the static activity and
 * tagManager that init, loadContainer and notifyContainerLoaded use. init moves the load onto the
 * UI thread. The load's callback stores the holder in ContainerHolderStore and, on success, tells
 * native code through containerLoaded on the GL thread. getLong, getBoolean, getString and
 * getDouble read from ContainerHolderStore and return 0, false, an empty string or 0 until a
 * holder with a container is stored.
 */
package com.rentalio.framework.configuration;

import android.content.pm.PackageInfo;

import com.google.android.gms.common.api.z;
import com.google.android.gms.d.a_2;
import com.google.android.gms.d.f;
import com.google.android.gms.d.m;
import com.rentalio.framework.game.BaseGameActivity;
import com.rentalio.framework.util.CubeLogger;

import java.util.concurrent.TimeUnit;

public class ConfigurationManager
{
	/**
	 * Both fields are static and only the constructor sets them, so a later construction replaces
	 * them for every caller.
	 */
	private static m tagManager = null;
	private static BaseGameActivity activity = null;

	public ConfigurationManager(BaseGameActivity activity) {
		ConfigurationManager.activity = activity;
		ConfigurationManager.tagManager = m.a(activity);
	}

	/**
	 * Does nothing when no ConfigurationManager has been constructed yet.
	 */
	public static void init(final String containerName) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadContainer(containerName);
				}
			});
		} 
	}

	public static String getStringVersion() {
		// Stays empty when no activity is set or the package lookup throws.
		String versionString = "";

		if (activity != null) {
			try {
				PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
				versionString = packageInfo.versionName;
			} catch (Exception e) {
			}
		}

		return versionString;
	}

	/**
	 * Method to get resource id of default container
	 */
	private static int getContainerResourceId() {
		String packageName = activity.getPackageName();
		// Example: for package com.example.game this builds
		// com.example.game:raw/gtm_default_container.
		String packageResource = packageName + ':' + "raw" + '/' + "gtm_default_container";
		// getIdentifier returns 0 when no such resource exists; this method also relies on
		// activity being set.
		int resourceId = activity.getResources().getIdentifier(packageResource, null, null);
		return resourceId;
	}

	/**
	 * Async method to load the container
	 * @param containerId
	 */
	static void loadContainer(String containerId) {

		// Get the resource ID for the container.
		int containerResourceId = getContainerResourceId();

		// Load the container, waiting up to 2 seconds for the result.
		tagManager.a(containerId, containerResourceId)
			.a(new z<f>() {
					@Override
					public void a(f containerHolder) {
						// Get the container being held.
						ContainerHolderStore.setHolder(containerHolder);
						containerHolder.c();

						// The status code will indicate whether there was an error.

						if (containerHolder.a().e()) {

							ContainerHolderStore.setHolder(containerHolder);

							// Listen for container updates.
							containerHolder.a(new ContainerLoadCallback());

							// Besides this call, ContainerLoadCallback calls notifyContainerLoaded
							// on each later event it receives, so native code can be told more
							// than once.
							notifyContainerLoaded();

						} else {
							// On this branch the holder stored above stays in
							// ContainerHolderStore, so the getters still read from it.
							CubeLogger.log("Configuration Manager: failed retrieving configuration");
						}
					}
				}, 2, TimeUnit.SECONDS);

	}

	static void notifyContainerLoaded() {
		// activity is not checked here, so the constructor must have run; the native
		// containerLoaded is queued on the GL thread rather than run on the caller's thread.
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				containerLoaded();
			}
		});
	}

	public static long getLong(String key) {

		// Example: called before the load callback has stored a holder, this returns 0.
		long result = 0;
		f holder = ContainerHolderStore.getHolder();
		if (holder != null) {
			a_2 container = holder.c();
			if (container != null) result = container.c(key); 
		}

		return result;
	}

	public static boolean getBoolean(String key) {

		boolean result = false;
		f holder = ContainerHolderStore.getHolder();
		if (holder != null) {
			a_2 container = holder.c();
			if (container != null) result = container.a(key);
		}

		return result;
	}

	public static String getString(String key) {

		String result = "";
		f holder = ContainerHolderStore.getHolder();
		if (holder != null) {
			a_2 container = holder.c();
			if (container != null) result = container.d(key);
		}

		return result;
	}

	public static double getDouble(String key) {

		double result = 0;
		f holder = ContainerHolderStore.getHolder();
		if (holder != null) {
			a_2 container = holder.c();
			if (container != null) result = container.b(key);
		}

		return result;
	}

	// native methods
	/**
	 * An event notification to inform that configuration was fetched
	 */
	public static native void containerLoaded();

}
