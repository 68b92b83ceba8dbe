package com.talriro.chart.histo.strategies;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.histo.HistoDataPoint;
import com.talriro.chart.histo.HistoDataRowHolder;

import java.util.ArrayList;
import java.util.List;

/*
 * Histo for continuous data
 */
public class LogZeroContinuousDistribution extends LogZeroDistribution
{
	/**
	 * distribution of the zero values of the row
	 */
	@SuppressWarnings("serial")
    public HistoDataRowHolder computeDistribution(IDataRow dr, IChartProperties chartProps)
	{
		// Returns null for an empty row, for zero classes, or when the row has no K_HAS_ZEROS
		// count or a count of 0.
		if(dr == null || dr.getCount() == 0)
			return null;

		final int classes = chartProps.getClasses();

		if (classes == 0)
			return null;

		List<IDataPoint> dataPoints = new ArrayList<IDataPoint>(0);

		// special treatment in case the series contains zeros
		Integer noZeros = (Integer)dr.get(Const.K_HAS_ZEROS);

		if(noZeros == null || noZeros == 0)
			return null;

		int realCnt = noZeros;
		double max, min;
		max = min = 1.0;

		// determine the base window size
		int window = (int)Math.ceil((double)realCnt / classes);

		// Rounded up: 5 zeros over 2 classes give 3, and fewer zeros than classes give 1.
		if(window == 0)
			return new HistoDataRowHolder(chartProps, dr, dataPoints, min, max);

		Double dx = new Double(1.0);
		Double dy = new Double(0.0);

		// Adds realCnt - window identical points at x 1.0, y 0.0. For 5 zeros and 2 classes that
		// is 2 points.
		dataPoints = new ArrayList<IDataPoint>(realCnt - window);
		for(int i = 0; i < realCnt - window; i++)
		{
			dataPoints.add(i, new HistoDataPoint(chartProps, dx, dy, Boolean.FALSE));
		}

		return new HistoDataRowHolder(chartProps, dr, dataPoints, min, max)
        {
            // Holder draws this row in front of the other rows.
            @Override
            public ZOrder getZOrder(){
                return ZOrder.UP_FRONT;
            }
        };
  }
}
