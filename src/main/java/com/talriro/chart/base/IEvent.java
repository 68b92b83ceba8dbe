package com.talriro.chart.base;

/**
 * An event interface. 
 */
public interface IEvent
{
  /**
   * Get event type
   * @return event type
   */
  public Object getType();
  
  /**
   * Get event source
   * @return event source
   */
  public Object getSource();
}
