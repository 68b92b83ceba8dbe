package com.talriro.chart.base;

/**
 * Listener interface for the view 
 */
public interface IChartViewListener extends IDataSourceChangeListener {
	
	/**
	 * Identifier of this view listener. The interface does not require it to be unique.
	 */
	public int getId();
	
}
