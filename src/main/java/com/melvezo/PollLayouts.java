/*
 * Integer layout resource ids for two layouts, held as constants.
 */
package com.melvezo;

public final class PollLayouts
{
  public static final int activity_poll_view = 2130903040;
  public static final int image_text_button = 2130903042;
}
