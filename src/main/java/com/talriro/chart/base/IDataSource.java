package com.talriro.chart.base;

import java.util.Collection;

/**
 * Interface for a data source that holds all data rows.
 */
public interface IDataSource extends IDataObject
{
  /**
   * Check whether this datasource has same root datasource as another datasource.
   * @param ds another datasource that I want to check if it has same root datasource.
   * @return TRUE if this datasource has same root datasource with 'ds', FALSE if not.
   */
  public boolean hasSameRootDs(IDataSource ds);
  
  /**
   * @return A list with keys of all rows stored in the datasource.
   */
  public Collection<String> getRowNames();

  /**
   * Get a data row based on it's key
   * @param key The key used for identification of the needed row
   * @return a data row based on it's key
   */
  public IDataRow getDataRow(String key);

  /**
   * Add an IDataSource listener to the list of listeners.
   * @param listener A new listener to get informed about changes in the underlying DataSource
   */
  public void addDataSourceListener(IDataSourceListener listener);

  /**
   * Add a chart view listener. 
   */
  public void addChartViewListener(IChartViewListener view);

  /**
   * remove an IDataSource listener to the list of listeners.
   * @param listener A listener to be removed from the list of listeners.
   */
  public void removeDataSourceListener(IDataSourceListener listener);

  /**
   * remove a chart view listener from the list of listeners.
   * @param view A listener to be removed from the list of listeners.
   */
  public void removeChartViewListener(IChartViewListener view);

  /**
   * Reset temporary properties that are under root. Root and it's children datasources.
   */
  public void resetTemporaryProperties();
  
  /**
   * Delegate evenet to listeners
   * @param event
   */
  public void fireDataSourceChanged(ChDsChangeEvent event);

  /**
   * Reinitialize the DataSource and any other DataSource that has the same root.
   * @param effectType - Effect on datasource.
   */
  public void reinit(ChDsChangeEvent.ChDsEffectType effectType);
  
  /**
   * Ends the use of this data source. Listeners added through the add methods above are removed
   * only through the matching remove methods shown here, so callers holding a reference should
   * remove their own listeners and not rely on dispose for it.
   */
  public void dispose();
}
