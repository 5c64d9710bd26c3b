/*
 * Converts a dp value to pixels by multiplying it by the scale and rounding to the nearest
 * integer.
 */
package com.lantazo.calcpower.extras;

public class Convertions {

  public int dpToPx(float scale, int dp) {
    return Math.round(dp * scale);
  }
}
