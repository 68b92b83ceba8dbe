package com.talriro.chart.cursor;

import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataSource;

/**
 * 
 * Interface of a listener on which the <code>Cursor</code>
 * operates.
 * 
 */
public interface ICursorListener {

    /**
     * 
     * Sets the new cursor position.
     * 
     * @param newCP
     *            the new cursor position.
     */
    public void setCursorPosition(CursorPosition newCP);

    /**
     * 
     * Returns the actual chart view cursor position.
     * 
     * @return the actual chart view cursor position.
     */
    CursorPosition getCursorPosition();

    /**
     * 
     * Returns the data source of the chart.
     * 
     * @return the data source of the chart.
     */
    public IDataSource getDataSource();

    /**
     * 
     * Returns the chart view properties holding all
     * information to render a chart.
     * 
     * @return the chart view properties holding all
     *         information to render a chart.
     */
    public IChartProperties getChartProperties();
}
