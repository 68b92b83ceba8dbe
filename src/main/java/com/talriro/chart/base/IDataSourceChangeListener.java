package com.talriro.chart.base;

/**
 * Common parent of the data source listener and the chart view listener, so one callback serves
 * both.
 */
public interface IDataSourceChangeListener
{
  /**
   * Watch all DataSource changes that are interesting for "Views"
   * @param event The change event from the underlying plot (or data row change directly)
   */
  public void dataSourceChanged(ChDsChangeEvent event);
}
