package com.talriro.chart.views.transf;

import com.talriro.chart.base.ITransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the transformers that hold their own key/value store, such as the zone provider of
 * the log transformer.
 */
public abstract class AbstractTransformer implements ITransformer
{
  private final Map<Object, Object> properties = new HashMap<Object, Object>();

  public Object get(Object key)
  {
    return properties.get(key);
  }

  public void put(String key, Object value)
  {
    properties.put(key, value);
  }
}
