/*
 * Builds the histogram row for the zero values of a discrete series. It runs only when the row
 * stores a positive zero count under K_HAS_ZEROS. It then yields one data point built from that
 * count and 0.0, placed over the row's stored histogram range. It provides no separate zero
 * distribution.
 */
package com.talriro.chart.histo.strategies;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.histo.HistoDataPoint;
import com.talriro.chart.histo.HistoDataRowHolder;
import com.talriro.chart.histo.NonZeroHistoDataRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Histo for discrete data
 *
 */
public class LogZeroDiscreteDistribution extends LogZeroDistribution
{
	public HistoDataRowHolder computeDistribution(IDataRow dr, IChartProperties chartProps)
	{
		if(dr == null || dr.getCount() == 0)
			return null;

		// special treatment in case the series contains zeros
		Integer noZeros = (Integer)dr.get(Const.K_HAS_ZEROS);

		if(noZeros == null || noZeros == 0)
			return null;

		// get the distribution range by parsing the row, based on computed values
		Double dMin = (Double)dr.get(Const.K_HIST_MIN);
		Double dMax = (Double)dr.get(Const.K_HIST_MAX);

		// A missing stored min or max falls back to 0.0, so a row with no stored range spans 0 to
		// 0.
		double min = (dMin != null) ? dMin.doubleValue() : 0.0;
		double max = (dMax != null) ? dMax.doubleValue() : 0.0;

		List<IDataPoint> dataPoints = new ArrayList<IDataPoint>(1);

		// count zeros
		dataPoints.add(0, new HistoDataPoint(chartProps, new Double(noZeros.intValue()), new Double(0.0), null));

		// Changes the chart properties object passed in, so later drawing with it sees a bar width
		// of 0.
		chartProps.setBarWidth(0.0);

		return new NonZeroHistoDataRowHolder(chartProps, dr, dataPoints, min, max);
	}


    @Override
    public HistoDataRowHolder computeZeroDistribution(HistoDataRowHolder dr, IChartProperties chartProps)
    {
        // This strategy produces no separate zero row.
        return null;
    }
}
