/*
 * Computes base-10 logarithms; zero throws IllegalArgumentException and negative input gives NaN
 * from Math.log.
 */
package com.talriro.chart.base;

public class MathUtilities
{
  /** Calculates logarithm from base 10. */
  public static double lg(double x) {
    if(x == 0) {
      throw new IllegalArgumentException("Cannot calculate log from 0. Found x = " + x);
    }
    return Math.log(x) / Math.log(10);
  }
}
