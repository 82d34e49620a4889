/*
 * Holds two fixed integer resource identifiers for animations, read as static constants.
 */
package com.rentalio.framework;

public final class AnimResIds {

	public static final int bottom_down = 2130968576;
	public static final int bottom_up = 2130968577;

}
