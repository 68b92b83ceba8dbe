package com.talriro.chart.base;

/**
 * One counted item; getValue reads any further attribute by key.
 */
public interface IParetoValue
{
  public String getItem();
  
  public int getCount();
  
  /**
   * Will get a value associated with a key. 
   */
  public Object getValue(Object o);
}
