package com.talriro.chart.base;

/**
 * Listener interface for the data source.
 */
public interface IDataSourceListener extends IDataSourceChangeListener
{
}
