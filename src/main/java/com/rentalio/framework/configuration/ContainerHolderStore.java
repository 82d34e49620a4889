/*
 * Holds one process-wide holder, which loadContainer sets and the ConfigurationManager getters
 * read; it is null until set.
 */
package com.rentalio.framework.configuration;

import com.google.android.gms.d.f;

public class ContainerHolderStore {
	private static f holder = null;

	public static f getHolder() {
		return holder;
	}

	public static void setHolder(f aHolder) {
		holder = aHolder;
	}
}
