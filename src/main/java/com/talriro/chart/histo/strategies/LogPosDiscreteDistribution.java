/*
 * Sorts the non-zero y values of a positive row into classes spaced evenly in lg of their ratio to
 * the smallest value. One class is reserved for zeros when the row reports any. cnt[0] then holds
 * the zero count, and the other classes shift up by one. The points list the non-zero classes
 * first, each with its count as x and its centre as y, then the zero bar at y 0. The class width
 * is set as bar width. computeZeroDistribution gives null, so zeros appear only as that bar.
 */
package com.talriro.chart.histo.strategies;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.MathUtilities;
import com.talriro.chart.histo.HistoDataPoint;
import com.talriro.chart.histo.HistoDataRowHolder;
import com.talriro.chart.histo.NonZeroHistoDataRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes a histogram with a logarithmic discrete x-axis for positive y-values
 * 
 */
public class LogPosDiscreteDistribution extends LogPosDistribution {
    /**
     * @see com.talriro.chart.histo.IDistribution#computeDistribution(com.talriro.chart.base.IDataRow,
     *      com.talriro.chart.base.IChartProperties)
     */
    public HistoDataRowHolder computeDistribution(IDataRow dr,
            IChartProperties chartProps) {
        if (dr == null || dr.getCount() == 0) {
            return null;
        }
        
        int classes = chartProps.getClasses();
        // zero classes -> return null
        if (classes == 0) {
            return null;
        }
        
        // Reserve classes only for non-zero values
        int nonZeroClasses = classes;
        int[] cnt = new int[classes];
        // The zero count is taken from the row's K_HAS_ZEROS entry, not counted from the points.
        Integer numZeros = (Integer) dr.get(Const.K_HAS_ZEROS);
        if (numZeros != null && numZeros > 0) {
            nonZeroClasses = classes - 1;
            nonZeroClasses = nonZeroClasses == 0 ? 1 : nonZeroClasses;
            cnt[0] = numZeros;
        }
        
        double[] range = nonZeroRange(dr);
        double minY = range[0];
        double maxY = range[1];
        
        // Mixed signs give a negative product, and so does a row with no non-zero value, whose
        // range stays at MAX_VALUE and -MAX_VALUE; both return null.
        if (maxY * minY < 0) {
            // Use different classes for negative and positive values
            return null;
        }
        
        // The width of one non-zero class, as a step of lg measured from minY, the smallest value.
        double step = MathUtilities.lg(maxY / minY) / nonZeroClasses;
        // A NaN width returns null.
        if (Double.isNaN(step)) {
            return null;
        }
        int index;
        
        Double dy = null;
        double y = 0;
        for (int i = 0; i < dr.getCount(); i++) {
            dy = dr.getDataPoint(i).getYValue();
            if (dy == null) {
                continue;
            }
            y = dy.doubleValue();
            
            if (y == 0) {
                continue;
            }
            
            // Position relative to minY in class widths. A zero width, when all values are equal,
            // puts every value in class 0, and the clamps keep the index in range, so maxY itself
            // lands in the last class.
            index = (step != 0.0) ? (int) (MathUtilities.lg(y / minY) / step)
                    : 0;
            
            index = (index < 0) ? 0 : index;
            index = (index >= nonZeroClasses) ? (nonZeroClasses - 1) : index;
            
            // if there were zero values
            if (numZeros != null && numZeros != 0) {
                // With zeros, non-zero class k is stored in cnt[k + 1].
                cnt[index + 1]++;
            } else {
                cnt[index]++;
            }
        }
        
        // Compute histo data points
        List<IDataPoint> dataPoints = new ArrayList<IDataPoint>(classes);
        double yHisto = 0;
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        Double xValue = null, yValue = null;
        int k = 0;
        int i;
        // Covers the non-zero classes at list positions 0 onward: cnt[0] to cnt[classes - 1], or
        // from cnt[1] when cnt[0] holds the zeros, which the zero bar below adds.
        int first = classes - nonZeroClasses;
        for (i = first; i < classes; i++) {
            // min and max are taken over counts, zero-count classes included.
            max = cnt[i] > max ? cnt[i] : max;
            min = cnt[i] < min ? cnt[i] : min;
            // The centre exponent is lg(minY) plus k and a half widths, with k counting non-zero
            // classes from 0.
            yHisto = Math
                    .pow(10, MathUtilities.lg(minY) + k * step + step / 2);
            xValue = new Double(cnt[i]);
            // Empty classes get a null y.
            yValue = (cnt[i] == 0) ? null : new Double(yHisto);
            dataPoints.add(i - first, new HistoDataPoint(chartProps, xValue,
                    yValue, null));
            k++;
        }
        
        if (numZeros != null && numZeros > 0) {
            // e.g. 4 classes with zeros: first is 1, the loop fills positions 0 to 2, and the zero
            // bar goes at position 3 with the zero count as x.
            dataPoints.add(i - first, new HistoDataPoint(chartProps, new Double(
                    cnt[0]), new Double(0.0), null));
        }
        
        // Changes the shared chart properties; the width is a step of lg, not of y.
        chartProps.setBarWidth(step);
        
        return new NonZeroHistoDataRowHolder(chartProps, dr, dataPoints, min,
                max);
    }
    
    /**
     * @see com.talriro.chart.histo.IDistribution#computeZeroDistribution(com.talriro.chart.histo.HistoDataRowHolder, com.talriro.chart.base.IChartProperties)
     */
    @Override
    public HistoDataRowHolder computeZeroDistribution(HistoDataRowHolder dr,
            IChartProperties chartProps) {
        // Returns null in place of the inherited zero row; the zeros already form the last bar
        // above.
        return null;
    }
}
