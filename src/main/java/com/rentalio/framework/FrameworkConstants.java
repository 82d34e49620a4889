/*
 * Declares an empty final class with no members or constants.
 */
package com.rentalio.framework;

public final class FrameworkConstants {

}
