package com.talriro.chart.histo.strategies;

import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.histo.HistoDataRowHolder;
import com.talriro.chart.histo.NormDistribRowHolder;

/**
 * This strategy provides no normal distribution curve.
 */
public abstract class LogZeroDistribution
    extends LogDistribution
{
    /**
     * no normal distribution curve for this strategy
     *
     * @return always null
     */
    public NormDistribRowHolder computeNormalDistribution(HistoDataRowHolder histoDr, IChartProperties chartProps)
    {
        // Callers must handle null here, just as for LogPosDistribution with too few values.
        return null;
    }
}
