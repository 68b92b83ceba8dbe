/*
 * A histogram row whose limits come from its own points rather than the base row. Vertical charts
 * leave points with X value 0 out of the X limits, and horizontal charts leave points with Y value
 * 0 out of the Y limits.
 */
package com.talriro.chart.histo;

import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;

import java.util.List;

public class NonZeroHistoDataRowHolder extends HistoDataRowHolder {

	private IChartProperties chartProps;
	private List<IDataPoint> histoDps;

	private int hasZeros = 0;
	/**
	 * The limits start at the extreme doubles so the first scanned value replaces them; with no
	 * usable points the getters return these extremes.
	 */
	private double minX = Double.MAX_VALUE;
	private double maxX = -Double.MAX_VALUE;
	private double minY = Double.MAX_VALUE;
	private double maxY = -Double.MAX_VALUE;

	public NonZeroHistoDataRowHolder(IChartProperties theChartProps,
			IDataRow dr, List<IDataPoint> dps, String name, double min,
			double max) {
		super(theChartProps, dr, dps, name, min, max);
		chartProps = theChartProps;
		histoDps = dps;
	}

	public NonZeroHistoDataRowHolder(IChartProperties theChartProps,
			IDataRow dr, List<IDataPoint> dps, double min, double max) {
		this(theChartProps, dr, dps, dr.getName(), min, max);
	}

	public double getMinX() {
		// Each getter rescans all points. A limit moves only when a point lies beyond it, so
		// rescanning an unchanged list gives the same result.
		makeLimitsAvailable();
		return chartProps.isVertical() ? minX : 0;
	}

	public double getMaxX() {
		makeLimitsAvailable();
		return maxX;
	}

	public double getMinY() {
		makeLimitsAvailable();
		return chartProps.isVertical() ? 0 : minY;
	}

	public double getMaxY() {
		makeLimitsAvailable();
		return maxY;
	}

	private void makeLimitsAvailable() {
		IDataPoint dp = null;
		Double yValue = null;
		Double xValue = null;

		for (int i = 0; i < histoDps.size(); i++) {
			dp = histoDps.get(i);
			if (dp != null) {
				xValue = dp.getXValue();
				yValue = dp.getYValue();
				// Points with either value null are ignored entirely.
				if (xValue != null && yValue != null) {
					// isVertical() abfangen.
					if ((chartProps.isVertical() && xValue == 0)) {
						hasZeros++;
					} else {
						minX = (xValue < minX) ? xValue : minX;
						maxX = (xValue > maxX) ? xValue : maxX;
					}
					if ((!chartProps.isVertical() && yValue == 0)) {
						hasZeros++;
					} else {
						minY = (yValue < minY) ? yValue : minY;
						maxY = (yValue > maxY) ? yValue : maxY;
					}
				}
			}
		}
	}

}
