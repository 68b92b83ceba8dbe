package com.talriro.chart.base;

import com.talriro.chart.base.Const.Scale;

import java.awt.Rectangle;

/**
 * Interface for a data row. Content is kept in a list of data points
 * and data itself is stored in an HashMap that can be dropped later or even
 * not used at all.
 */
public interface IDataRow extends IDataObject {
	/**
	 * Get the datapoint that is at specific position.
	 * @return a data point that is at specific position
	 */
	public IDataPoint getDataPoint(int position);

	/**
	 * @return true if the row has only gap points, false otherwise 
	 */
	public boolean hasOnlyGaps();
	
	/**
	 * @return number of datapoints
	 */
	public int getCount();

	/**
	 * @return minimal x value (between datapoints) from whole row.
	 */
	public double getMinX();

	/**
	 * @return maximal x value (between datapoints) from whole row.
	 */
	public double getMaxX();

	/**
	 * @return minimal y value (between datapoints) from whole row.
	 */
	public double getMinY();

	/**
	 * @return maximal y value (between datapoints) from whole row.
	 */
	public double getMaxY();
	
	/**
	 * Stores previous rendered point and line area that this row is sitting on.
	 * @param zm - Current zoom manager - needed for painting lines.
	 */
	public void setRenderedAreas(ZoomManager zm, Scale scale, Rectangle bounds);
	
	/**
	 * Identify if the underlying line goes up front or backward. If data don't comply, default is up front.
	 */
	public ZOrder getZOrder();
	
	/**
	 * Define the two possible ways to draw the data row to place the rows in the proper order.
	 */
	public enum ZOrder {UP_FRONT, BACKWARD};
}
