package com.talriro.chart.base;

/**
 * Basic data object that has a name and can hold any type of free-format content.
 */
public interface IDataObject
{
  /**
   * Shared marker for a value that is deliberately null. Only toString is overridden, so equals is
   * identity: compare with == against this one instance.
   */
  public static final Object NULL = new Object() {
    @Override
    public String toString() {
      return "null";
    }
  };

  /**
   * Get the object name.
   * @return the object name.
   */
  public String getName();
  
  /**
   * Get an element from this row.
   * @param key The key of the element that I want
   * @return an element from this row
   */
  public Object get(Object key);
 
  /**
   * Put an element in this row associated to the given key.
   * @param key The element id
   * @param value the element value 
   */
  public void put(Object key, Object value);
}
