/*
 * Holds a Pareto category key, its frequency and the bar style used to draw it, returning each
 * unchanged.
 */
package com.talriro.chart.base;

import com.talriro.jfc.utility.styles.BarStyle;

public class ParetoFrequency implements IParetoFrequency
{
  private String key;
  private Integer freq;
  private BarStyle barStyle;
  
  public ParetoFrequency(String aKey, Integer aFreq, BarStyle aBarStyle) {
    freq = aFreq;
    barStyle = aBarStyle;
    key = aKey;
  }
  
  @Override
  public Integer getFrequency() {
    return freq;
  }

  @Override
  public BarStyle getBarStyle() {
    return barStyle;
  }

  @Override
  public String getKey() {
    return key;
  }
  
  @Override
  public String toString()
  {
    // This reads the style's fill colour, so it needs a non-null bar style.
    return key + "," + freq + "," + barStyle.getFillColor(); 
  }
}
