/*
 * A strategy that builds a histogram row from a source row, then derives a zero row and a
 * normal-distribution row from that histogram.
 */
package com.talriro.chart.histo;

import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataRow;

public interface IDistribution {
	public HistoDataRowHolder computeDistribution(IDataRow dr,
			IChartProperties chartProps);

	public HistoDataRowHolder computeZeroDistribution(HistoDataRowHolder histoRow,
			IChartProperties chartProps);

	public NormDistribRowHolder computeNormalDistribution(HistoDataRowHolder histoRow,
			IChartProperties chartProps);

}
