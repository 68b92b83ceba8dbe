/*
 * A histogram row built from a source row. It holds the computed points and pins one axis minimum
 * at zero. It answers the histogram keys itself and passes every other key to the source row.
 */
package com.talriro.chart.histo;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.DefaultDataRow;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;

import java.util.List;

public class HistoDataRowHolder extends DefaultDataRow {

	private IChartProperties chartProps;
	private double min;
	private double max;
	private IDataRow origRow;

	public HistoDataRowHolder(IChartProperties theChartProps, IDataRow dr,
			List<IDataPoint> dataPoints, String rowName, double aMin,
			double aMax) {
		super(rowName, dataPoints);
		chartProps = theChartProps;
		origRow = dr;
		min = aMin;
		max = aMax;
	}

	public HistoDataRowHolder(IChartProperties theChartProps, IDataRow dr,
			List<IDataPoint> dataPoints, double aMin, double aMax) {
		this(theChartProps, dr, dataPoints, dr.getName(), aMin, aMax);
	}

	public double getMinX() {
		// This is pinned at 0 unless the chart is vertical, and getMinY does the reverse, so
		// exactly one axis minimum is always zero.
		return chartProps.isVertical() ? super.getMinX() : 0;
	}

	public double getMinY() {
		return chartProps.isVertical() ? 0 : super.getMinY();
	}

	public Object get(Object key) {
		// Keys are compared by identity, so only the Const instances themselves match.
		if (key == Const.K_HIST_CONT) {
			return chartProps.isContinuous() ? Boolean.TRUE : Boolean.FALSE;
		} else if (key == Const.K_HIST_MAX) {
			return new Double(max);
		} else if (key == Const.K_HIST_MIN) {
			return new Double(min);
		}
		return origRow.get(key);
	}

	public IDataRow getOriginalRow() {
		return origRow;
	}

	public ZOrder getZOrder() {
		return ZOrder.BACKWARD;
	}
}
