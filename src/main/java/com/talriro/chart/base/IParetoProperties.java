package com.talriro.chart.base;

import com.talriro.chart.base.Const.Scale;
import com.talriro.jfc.utility.styles.BarStyle;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Settings for the Pareto view, which groups C-chart rows into categories by key, counts points
 * and draws bars with per-key styles.
 */
public interface IParetoProperties
{
  /**
   * Return a list of all available keys that groups
   * C-chart rows into categories.
   * @return a list of possible keys.
   */
  public List<?> getAllKeys();
  
  /**
   * @return Get the key for counting the data points.
   */
  public Object getCountingKey();
  
  /**
   * @return Get the key for counting the C-chart rows.
   */
  public Object getGroupAttributeKey();
  
  /**
   * Get the set of keys for the data points from the current
   * phase selection. If no phase selected, then it returns all possible
   * keys ({@link #getAllKeys()}) that groups
   * the C-chart rows into categories.
   * @return the list of selected phases or a list of all possible phases
   *         if no phase is selected.
   */
  public Set<?> getGroupByKeys();
  
  /**
   * Put a new phase name to a list of known selected phases.
   * @param key phase name key.
   */
  public void setGroupByKey(Object key, boolean add);
  
  /**
   * Checks whether a row is a master row.
   * The implementation should have ParetoDataRowTypeKey = ParetoDataRowTypeValue as text in metadata.
   * @param row a data row to check
   * @return true if is a master row
   */
  public boolean isMasterDataRow(IDataRow row, Scale scale);
  
  /**
   * Metadata key and value that isMasterDataRow expects on a master row. They are used as a pair,
   * so change both together.
   */
  public Object getParetoDataRowTypeKey();

  public Object getParetoDataRowTypeValue();
  
  /**
   * Metadata key and value pair describing the source chart type. They are read as a pair.
   */
  public Object getSourceChartTypeKey();

  public Object getSourceChartTypeValue();
  
  /**
   * Metadata key and value pair describing the destination chart type. They are read as a pair.
   */
  public Object getDestChartTypeKey();

  public Object getDestChartTypeValue();

  /**
   * @return A list of available bar styles. 
   */
  public List<BarStyle> getBarStyles();
  
  /**
   * Sets a map of associations between attribute name and their content.
   */
  public void setKeyBarStylesAssoc(Map<String, IParetoFrequency> keyBarStylesAssoc);
  
  /**
   * @return a map of associations between attribute name and their content.
   */
  public Map<String, IParetoFrequency> getKeyBarStylesAssoc();
  
  /**
 * @return the tic label key for the P-chart bars.
 */
  public Object getTicLabelKey();
  
  /**
   * @return minimum bar width in pixels.
   */
  public int getMinBarWidth();

  /**
   * @param category
   * @return true if the category is hidden
   */
  public boolean isCategoryHidden(String category);

  /**
   * @param hpc the hidden key categories
   */
  public void setHiddenParetoKeyCategories(ParetoKeyCategories hpc);
  
  /**
   * @return the hidden key categories
   */
  public ParetoKeyCategories getHiddenParetoKeyCategories();
}
