/*
 * Supplies a list of horizontal grid locations whose element type is unspecified.
 */
package com.talriro.chart.base;

import java.util.List;

public interface IYGridProvider
{
  
  public List<?> getYGridLocations();

}
