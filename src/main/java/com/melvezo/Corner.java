/*
 * Two-value enum mapping integer codes to corners; fromValue returns null for unmatched codes.
 */
package com.melvezo;

public enum Corner
{
  TopLeft(0),
  TopRight(1);
  
  private final int value;

  private Corner(int value)
  {
    this.value = value;
  }

  static Corner fromValue(int value)
  {
    for (Corner corner : values())
      if (corner.value == value)
        return corner;
    return null;
  }
}
