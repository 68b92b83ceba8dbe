package com.talriro.chart.base;

import com.talriro.chart.base.Const.Scale;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * One interface to deal with Chart and ColumnChart graphic/business matters.
 *
 */
public interface ITransformer
{
  /** This is the default value stored for coord values. */
  public static final int INVALID_GRAPHIC_COORD = 1000000;

  /** This is the default value stored for graphic point. {@link #INVALID_GRAPHIC_COORD}*/
  public static final Point INVALID_GRAPHIC_POINT = new Point(INVALID_GRAPHIC_COORD, INVALID_GRAPHIC_COORD);
  
  /**
   * Get an object by key.
   * @param key objects's id.
   * @return the object instance
   */
  public Object get(Object key);
  
  /**
   * Put an object identified by a key.
   * @param key the object's id.
   * @param value the object instance
   */
  public void put(String key, Object value);
  
  /**
   * Maps a data point to pixels for one scale using the chart layout. INVALID_GRAPHIC_POINT is the
   * stored default coordinate.
   */
  public Point getGraphicCoords(IDataPoint dp, Scale scale,
      ZoomManager zm, IChartLayout layout);
  
  /**
   * Same mapping for raw x and y values that have no data point.
   */
  public Point getGraphicCoords(double x, double y, Scale scale, ZoomManager zm, IChartLayout layout);
  
  /**
   * Maps against an explicit painter rectangle instead of a layout. Zoom manager and scale come in
   * the opposite order to the first overload.
   */
  public Point getGraphicCoords(final IDataPoint dp,
      final ZoomManager zm, final Scale scale,
      final Rectangle painterArea);
  
  /**
   * Reverse direction: turns a screen area back into data points in business coordinates.
   */
  public IDataPoint[] getBussinesCoord(Rectangle invalidArea,Rectangle bgBounds, ZoomManager zm, Scale scale);
}
