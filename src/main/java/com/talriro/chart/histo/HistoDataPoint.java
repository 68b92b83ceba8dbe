/*
 * One histogram point holding two values; for vertical charts the getters swap them, so x is
 * returned as the Y value and y as the X value.
 */
package com.talriro.chart.histo;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.IChartProperties;

public final class HistoDataPoint extends DefaultDataPoint {

	private IChartProperties chartProps;
	private Double x;
	private Double y;
	private Boolean valForSing;

	public HistoDataPoint(IChartProperties theChartProps, Double anX,
			Double anY, Boolean isValForSing) {
		chartProps = theChartProps;
		x = anX;
		y = anY;
		valForSing = isValForSing;
	}

	public Double getYValue() {
		return chartProps.isVertical() ? x : y;
	}

	public Double getXValue() {
		return chartProps.isVertical() ? y : x;
	}

	public Object get(Object key) {
		// For the vertical key, continuous charts get null. Every other key returns the flag given
		// at construction.
		if (key.equals(Const.K_HIST_VERT))
			return chartProps.isContinuous() ? null : chartProps.isVertical() ? Boolean.TRUE
					: Boolean.FALSE;
		else
			return valForSing;
	}

}
