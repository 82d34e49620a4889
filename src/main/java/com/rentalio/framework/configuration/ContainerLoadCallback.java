package com.rentalio.framework.configuration;

import com.google.android.gms.d.f;
import com.google.android.gms.d.g;

/**
 * This class receives notification when containers are loaded.
 *
 */
class ContainerLoadCallback implements g {

    /**
     * Ignores failureCode; every call re-notifies the native side through the GL thread.
     */
    @Override
	public void a(f containerHolder, String failureCode) {
		containerHolder.c();
		ConfigurationManager.notifyContainerLoaded();
	}
}
