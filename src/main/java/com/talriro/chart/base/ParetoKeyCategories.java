package com.talriro.chart.base;

import java.util.List;
import java.util.Set;

public final class ParetoKeyCategories
{
  /** A set of keys. All of them belong to one category. */
  private Set<?> keys;
  
  /** A list of categories that belong to key set. */
  private List<String> categories;
  
  /**
   * Keeps the given set and list references as passed. Either may be null, and toString then
   * prints "keys = null" or "categories = null".
   */
  public ParetoKeyCategories(Set<?> theKeys, List<String> theCategories)
  {
    keys = theKeys;
    categories = theCategories;
  }
  
  public Set<?> getKeys()
  {
    return keys;
  }
  
  public List<String> getCategories()
  {
    return categories;
  }
  
  public String toString()
  {
    // Output has the form keys,categories, for example "[a, b],[x]".
    StringBuffer sb = new StringBuffer();
    
    if(keys != null) {
      sb.append(keys.toString());
    }
    else {
      sb.append("keys = null");
    }
    sb.append(',');
    if(categories != null) {
      sb.append(categories.toString());
    }
    else {
      sb.append("categories = null");
    }
    return sb.toString();
  }
}
