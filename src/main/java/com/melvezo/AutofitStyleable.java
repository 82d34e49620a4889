/*
 * Attribute index constants for the AutofitTextView id array, one index per entry in order.
 */
package com.melvezo;

public final class AutofitStyleable
{
  public static final int AutofitTextView_minTextSize = 0;
  public static final int AutofitTextView_precision = 1;
  public static final int AutofitTextView_sizeToFit = 2;
  public static final int[] AutofitTextView = { 2130771971, 2130771972, 2130771973 };
}
