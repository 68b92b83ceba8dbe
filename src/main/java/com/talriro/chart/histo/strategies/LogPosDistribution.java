package com.talriro.chart.histo.strategies;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.MathUtilities;
import com.talriro.chart.histo.HistoDataRowHolder;
import com.talriro.chart.histo.NormDistribRowHolder;
import com.talriro.chart.histo.StatParam2;

/**
 * data will be SAMPLED in a LOG space and RENDERED in a LOG space too.
 * Zero values of the row are ignored.
 */
public abstract class LogPosDistribution extends LogDistribution
{
    /**
     * Works in lg space over non-zero y values only: mean, then sample standard deviation. Returns
     * null for an empty histogram row or fewer than two non-zero values.
     */
    public NormDistribRowHolder computeNormalDistribution(HistoDataRowHolder histoDr, IChartProperties chartProps)
    {
        if (histoDr == null || histoDr.getCount() == 0)
            return null;

        IDataRow dr = histoDr.getOriginalRow();

        double numValues, mean, sigma, factor;
        numValues = 0.0;
        mean = sigma = factor = 0.0;

        /*
         * conversion to log scale, IGNORE zero values
         * compute the arithmetic mean value
         */
        IDataPoint dp = null;
        Double yValue = null;
        for(int i = 0; i < dr.getCount(); i++)
        {
            dp = dr.getDataPoint(i);
            yValue = dp.getYValue();

            // Zero is skipped because it has no logarithm. The second loop uses the same filter,
            // so numValues matches the terms summed into sigma.
            if(yValue != null && yValue != 0.0) // non-zero values are taken into consideration
            {
                mean += MathUtilities.lg(yValue);     // use the log scale
                numValues++;
            }
        }

        // Two values are the minimum because sigma divides by numValues - 1.
        if(numValues < 2.0)
            return null;    // too few points for distribution

        mean /= numValues;

        /*
         * compute the standard deviation, conversion to log scale too
         */
        for(int i = 0; i < dr.getCount(); i++)
        {
            yValue = dr.getDataPoint(i).getYValue();

            if(yValue != null && yValue != 0.0) // non-zero values are taken into consideration
            {
                double y = MathUtilities.lg(yValue);                        // use the log scale
                sigma += (y - mean) * (y - mean);
            }
        }
        /*
         * standard deviation uses N-1: numValues -1.0
         */
        sigma = Math.sqrt(sigma / (numValues - 1.0));

        /*
         * normalisation factor of the normal distribution
         */
        factor = 1.0 / (Math.sqrt(2 * Math.PI) * sigma);

        /*
         * this value represent the MAX height of the graph
         */
        double max = (Double)histoDr.get(Const.K_HIST_MAX);

        // Multiplies the height by sqrt(2*PI)*sigma. With sigma 1.0 and max 10, factor is about
        // 0.399 and max becomes about 25.07. If all non-zero values are equal, sigma is 0, factor
        // is infinite and max becomes 0.
        max /= factor;

        // setup the row properties
        String normDistRowName = dr.getName() + Const.NORM_DISTR_NAME;

        StatParam2 statParam = new StatParam2(mean, sigma, factor, max);
        return new NormDistribRowHolder(chartProps, histoDr, normDistRowName, statParam);
    }
}
