package com.talriro.chart.base;

import com.talriro.jfc.utility.styles.BarStyle;

/**
 * One Pareto entry: a key, its count and the bar style used to draw it.
 */
public interface IParetoFrequency
{
  public String getKey();

  /**
   * Boxed, so the interface does not rule out null.
   */
  public Integer getFrequency();
  
  /**
   * Will never return <code>null</code>. The client has all
   * the rights to modify the fill color and line style, and change the item 
   * defaults like: item width and item label. 
   * @return BarPainter's bar style.
   */
  public BarStyle getBarStyle();
}
