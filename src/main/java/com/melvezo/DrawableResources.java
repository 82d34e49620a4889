/*
 * Holds integer drawable resource ids as static final fields.
 */
package com.melvezo;

/**
 * This class contains the drawable resource ids of MelveZo
 */
public final class DrawableResources {
    public static final int close_button = 2130837504;
    public static final int poll_view_border;
    public static final int poll_view_button;
    public static final int poll_view_button_shadow;
    public static final int melvezo = 2130837556;
    public static final int response_edit_text_background = 2130837557;
    public static final int reward_image = 2130837558;

    static {
        // These three are assigned here rather than in their declarations, so they are not
        // compile-time constants and are read at run time instead of being copied into calling
        // classes.
        poll_view_border = 2130837553;
        poll_view_button = 2130837554;
        poll_view_button_shadow = 2130837555;
    }
}
