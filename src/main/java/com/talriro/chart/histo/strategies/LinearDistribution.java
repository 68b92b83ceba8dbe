/*
 * Shared base for the linear histograms: it adds no zero row, and it fits a normal curve to the
 * non-null y values of the histogram's original row. The fit takes the mean and the sample
 * standard deviation of those values. It then finds the peak height 1 / (sqrt(2π)·σ) of the
 * unit-area normal density and divides the histogram maximum by that peak. All four go in a
 * StatParam2 to the normal-distribution row holder. Subclasses supply computeDistribution.
 */
package com.talriro.chart.histo.strategies;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.histo.HistoDataRowHolder;
import com.talriro.chart.histo.IDistribution;
import com.talriro.chart.histo.NormDistribRowHolder;
import com.talriro.chart.histo.StatParam2;

/**
 * Computes a histogram standardized normal distribution for positive and/or
 * negative y-values
 * 
 */
public abstract class LinearDistribution implements IDistribution {
    /**
     * @see com.talriro.chart.histo.IDistribution#computeZeroDistribution(com.talriro.chart.histo.HistoDataRowHolder,
     *      com.talriro.chart.base.IChartProperties)
     */
    public HistoDataRowHolder computeZeroDistribution(HistoDataRowHolder dr,
            IChartProperties chartProps) {
        // Linear histograms keep no separate row for zero values.
        return null;
    }
    
    /**
     * @see com.talriro.chart.histo.IDistribution#computeNormalDistribution(com.talriro.chart.histo.HistoDataRowHolder, com.talriro.chart.base.IChartProperties)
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
            if ((yValue = dp.getYValue()) == null) {
                continue;
            }
            
            mean += yValue;
            numValues++;
        }
        
        // The sample deviation below divides by n - 1, so at least two values are needed.
        if(numValues < 2) {
            return null;
        }
        
        mean /= numValues;
        
        for (int i = 0; i < dr.getCount(); i++) {
            
            if ((yValue = dr.getDataPoint(i).getYValue()) == null) {
                continue;
            }
            
            double y = yValue.doubleValue();
            sigma += (y - mean) * (y - mean);
        }
        
        // e.g. values 1, 2 and 3 give mean 2, squared deviations summing to 2 and sigma sqrt(2 /
        // 2) = 1.
        sigma = Math.sqrt(sigma / (numValues - 1));
        
        // Compute expected histogram value at mean (normalization factor)
        factor = 1 / (Math.sqrt(2 * Math.PI) * sigma);
        
        // Adjust factor to fit histogram max value
        double max = (Double) histoDr.get(Const.K_HIST_MAX);
        // The holder must carry K_HIST_MAX, since a null would fail on unboxing. With sigma 1 the
        // factor is about 0.399, so a maximum of 4 becomes about 10.03.
        max /= factor;
        
        String normDistRowName = dr.getName() + Const.NORM_DISTR_NAME;
        StatParam2 statParam = new StatParam2(mean, sigma, factor, max);
        
        return new NormDistribRowHolder(chartProps, dr, normDistRowName,
                statParam);
    }
}
