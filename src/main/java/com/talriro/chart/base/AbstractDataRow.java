/*
 * Named data row that computes its X and Y limits lazily from the getCount and getDataPoint
 * methods of subclasses. The limits are cached until clearMinMaxCache is called.
 */
package com.talriro.chart.base;

import java.awt.Rectangle;

public abstract class AbstractDataRow implements IDataRow {

	private String name;
	private boolean hasValidLimits;
	private double minx;
	private double miny;
	private double maxx;
	private double maxy;

	public AbstractDataRow(String aName) {
		hasValidLimits = false;
		name = aName;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public double getMinX() {
		makeLimitsAvailable();
		return minx;
	}

	@Override
	public double getMinY() {
		makeLimitsAvailable();
		return miny;
	}

	@Override
	public double getMaxX() {
		makeLimitsAvailable();
		return maxx;
	}

	@Override
	public double getMaxY() {
		makeLimitsAvailable();
		return maxy;
	}
	
	/**
	 * Must be called after the row's points change, or the min and max getters keep returning the
	 * old limits.
	 */
	public void clearMinMaxCache() {
		hasValidLimits = false;
	}

	@Override
	public IDataRow.ZOrder getZOrder() {
		return IDataRow.ZOrder.UP_FRONT;
	}
	
	/**
	 * Skips points that are null or have a null X, and uses a Y only when its point's X is
	 * present. For example, (1,5), (3,null) and (null,9) give X 1..3 and Y 5..5. With no usable
	 * values the mins stay Double.MAX_VALUE and the maxes stay -Double.MAX_VALUE.
	 */
	private void makeLimitsAvailable() {
		if (hasValidLimits)
			return;
		minx = Double.MAX_VALUE;
		maxx = -Double.MAX_VALUE;
		miny = Double.MAX_VALUE;
		maxy = -Double.MAX_VALUE;
		IDataPoint dp = null;
		Double xValue = null;
		Double yValue = null;
		for (int i = 0; i < this.getCount(); i++) {
			dp = this.getDataPoint(i);
			if (dp != null && (xValue = dp.getXValue()) != null) {
				minx = (xValue < minx) ? xValue : minx;
				maxx = (xValue > maxx) ? xValue : maxx;
				if ((yValue = dp.getYValue()) != null) {
					miny = (yValue < miny) ? yValue : miny;
					maxy = (yValue > maxy) ? yValue : maxy;
				}
			}
		}
		hasValidLimits = true;
	}

	@Override
	public boolean hasOnlyGaps() {
		IDataPoint dp = null;
		for (int i = 0; i < this.getCount(); i++) {
			dp = this.getDataPoint(i);
			if (dp != null && !dp.isGap())
				return false;
		}
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * This default implementation does nothing.
	 */	
	@Override
	public void setRenderedAreas(ZoomManager zm, Const.Scale scaleAssign, Rectangle bounds) {
	}

	@Override
	public String toString() {
		return "drName=" + this.getName();
	}
}
