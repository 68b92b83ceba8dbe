package com.talriro.chart.base;

public interface IZoneProvider
{
  /**
   * A flag indicating the absence of zero line if it it that last zone (left)
   */
  public static final int NOT_VISIBLE_ZERO_ZONE = 0;
  /**
   * Zone codes returned by getZeroZoneLocation. The value 0 is taken by NOT_VISIBLE_ZERO_ZONE, so
   * codes start at 1.
   */
  public static final int TOP = 1;
  public static final int Y_MIDDLE = 2;
  public static final int BOTTOM = 3;
  public static final int LEFT = 4;
  public static final int X_MIDDLE = 5;
  public static final int RIGHT = 6;
  
  
  /** @return The height area where the 0 line is located, according to current settings */
  public int getZeroZoneHeight();
  
  /** @return The zone where the 0 line is located, according to current settings */
  public int getZeroZoneLocation();
}
