/*
 * Holds one fixed integer resource identifier named isTablet, read statically.
 */
package com.rentalio.framework;

public final class TabletResIds {

	public static final int isTablet = 2131230720;

}
