package com.talriro.chart.base;

import com.talriro.chart.base.Const.Scale;
import com.talriro.chart.views.IChartView;

/**
 * A simple scale controller.
 */
public interface IScaleController
{
  /** The percent of upper and lower border. */
  public static final double BORDER_PERCENT = 0.03;
  
  /** Default X/Y axis start. */
  public static final double DEFAULT_START = -1;

  /** Default X/Y axis end. */
  public static final double DEFAULT_END = 1;
  
  /** Default X/Y axis offset. */
  public static final double DEFAULT_OFFSET = 0.5;
  
  /**
   * Scales the view in the given scale.
   * @param view
   * @param scale
   * @param setX
   * @param setY
   */
  public void scale(IChartView view, Scale scale, boolean setX, boolean setY);

  /**
   * Get the minimum processed X.
   * @return minimum processed X.
   */
  public double getMinX();

  /**
   * Get the maximum processed X.
   * @return maximum processed X.
   */
  public double getMaxX();

  /**
   * Get the minimum processed Y.
   * @return minimum processed Y.
   */
  public double getMinY();

  /**
   * Get the maximum processed Y.
   * @return maximum processed Y.
   */
  public double getMaxY();
  
  /**
   * Return <code>true</code> if X range is the default one, <code>false</code> otherwise
   * @return Info about X-range
   */
  public boolean isXDefault();
  
  /**
   * Return <code>true</code> if Y range is the default one, <code>false</code> otherwise
   * @return Info about Y-range
   */
  public boolean isYDefault();
}
