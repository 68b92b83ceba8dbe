package com.talriro.chart.base;

/**
 * Interface for a data point in a data row. Data itself is storeed in an
 * HashMap that can be droped later or even not used at all.
 */
public interface IDataPoint extends IDataObject, Cloneable{
  // The 6 values of a data point for our actual chart painting business
  public long getId();
  
  /**
   * X and Y values are boxed, so either may be null. The zoom windows then fall back to the middle
   * of the current window.
   */
  public Double getXValue();
  
  public Double getYValue();
  
  public Double getYValueDeNorm();
  
  public Double getAValue();
  
  public Double getBValue();
  
  
  /**
   * @return true if this point is none of the above and by default false otherwise
   */
  public boolean isGap();

  /**
 *
 *  Clone this datapoint, but without the key, value, row reference, before bounds and after bounds
 */
public Object clone() throws CloneNotSupportedException;

}
