/*
 * Supplies a list of vertical grid locations whose element type is unspecified.
 */
package com.talriro.chart.base;

import java.util.List;

public interface IXGridProvider
{
  
  public List<?> getXGridLocations();

}
