/*
 * Fits a normal curve to lg of the magnitudes of the non-null, non-zero y values of the
 * histogram's original row. It takes their mean and their sample standard deviation. It then finds
 * the peak height 1 / (sqrt(2π)·σ) and divides the histogram maximum by that peak. The four values
 * go to the normal-distribution row holder together with the histogram holder. The zero row comes
 * from LogDistribution, and subclasses supply computeDistribution.
 */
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
 * Computes a histogram for logarithmically standardized normal distribution for
 * negative y-values
 * 
 */
public abstract class LogNegDistribution extends LogDistribution {
    
    /**
     * @see com.talriro.chart.histo.IDistribution#computeNormalDistribution(com.talriro.chart.histo.HistoDataRowHolder,
     *      com.talriro.chart.base.IChartProperties)
     */
    public NormDistribRowHolder computeNormalDistribution(
            HistoDataRowHolder histoDr, IChartProperties chartProps) {
        if (histoDr == null || histoDr.getCount() == 0) {
            return null;
        }
        IDataRow dr = histoDr.getOriginalRow();
        
        double numValues = 0;
        double mean = 0;
        double sigma = 0;
        double factor = 0;
        IDataPoint dp = null;
        Double yValue = null;
        
        for (int i = 0; i < dr.getCount(); i++) {
            dp = dr.getDataPoint(i);
            // Zeros are skipped along with nulls, and Math.abs lets negative values enter lg.
            if ((yValue = dp.getYValue()) == null || yValue == 0.0) {
                continue;
            }
            
            mean += MathUtilities.lg(Math.abs(yValue));
            numValues++;
        }
        
        // The sample deviation divides by n - 1, so one value is not enough.
        if (numValues < 2) {
            return null;
        }
        
        mean /= numValues;
        
        for (int i = 0; i < dr.getCount(); i++) {
            
            if ((yValue = dr.getDataPoint(i).getYValue()) == null
                    || yValue == 0.0) {
                continue;
            }
            
            double y = MathUtilities.lg(Math.abs(yValue));
            sigma += (y - mean) * (y - mean);
        }
        
        // Sigma is measured in lg of the magnitudes, not in y.
        sigma = Math.sqrt(sigma / (numValues - 1));
        
        // Compute expected histogram value at mean (normalization factor)
        factor = 1 / (Math.sqrt(2 * Math.PI) * sigma);
        
        // Adjust factor to fit histogram max value
        double max = (Double) histoDr.get(Const.K_HIST_MAX);
        // The holder must carry K_HIST_MAX, since a null would fail on unboxing. E.g. sigma 0.5
        // gives a factor of about 0.798, so a maximum of 8 becomes about 10.03.
        max /= factor;
        
        String normDistRowName = dr.getName() + Const.NORM_DISTR_NAME;
        StatParam2 statParam = new StatParam2(mean, sigma, factor, max);
        
        return new NormDistribRowHolder(chartProps, histoDr,
                normDistRowName, statParam);
    }

}
