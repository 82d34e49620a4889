/*
 * Holds integer color resource ids as static final fields; pj_black is assigned in the static
 * block rather than in its declaration.
 */
package com.melvezo;

/**
 * Contains the color resource ids
 */
public final class ColorResources {
    public static final int pj_alpha_green = 2131361804;
    public static final int pj_black;
    public static final int pj_gray = 2131361806;
    public static final int pj_transparent = 2131361807;
    public static final int pj_white = 2131361808;

    static {
        pj_black = 2131361805;
    }
}
