/*
 * Turns the non-null y values of a row into a density curve by a sliding window instead of fixed
 * bins. The values are sorted, and each pair lying window places apart gives one point: its y is
 * their midpoint and its x is proportional to the inverse of their spread. The window is the value
 * count divided by the class count, rounded up. A spread of zero or a density above a limit is
 * capped and the point is flagged as singular. The row holder gets the smallest and largest x.
 */
package com.talriro.chart.histo.strategies;

import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.histo.HistoDataPoint;
import com.talriro.chart.histo.HistoDataRowHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Computes a histogram with continuous x-axis for positive and/or negative
 * y-values
 * 
 */
public class LinearContinuousDistribution extends LinearDistribution {
    /** factor for the limit used when the histogram runs into a singularity */
    private static final double LIMIT_FACTOR = 1e9;
    
    /**
     * @see com.talriro.chart.histo.IDistribution#computeDistribution(com.talriro.chart.base.IDataRow,
     *      com.talriro.chart.base.IChartProperties)
     */
    public HistoDataRowHolder computeDistribution(IDataRow dr,
            IChartProperties chartProps) {
        // A null or empty row gives null before the class count is read.
        if (dr == null || dr.getCount() == 0) {
            return null;
        }
        double y = 0.0, dy;
        Double dx = null;
        List<IDataPoint> dataPoints = new ArrayList<IDataPoint>();
        IDataPoint dp = null;
        int realCnt = 0;
        
        // Null y values are skipped, so only the first realCnt slots are filled; the copy below
        // trims the array to them.
        double[] arr = new double[dr.getCount()];
        for (int i = 0; i < dr.getCount(); i++) {
            dp = dr.getDataPoint(i);
            if (dp.getYValue() == null) {
                continue;
            }
            y = dp.getYValue();
            arr[realCnt++] = y;
        }
        
        double[] tmpArr = new double[realCnt];
        System.arraycopy(arr, 0, tmpArr, 0, realCnt);
        arr = tmpArr;
        // Ascending order makes arr[i] and arr[i + window] the ends of a run window steps long, so
        // their difference is never negative.
        Arrays.sort(arr);
        
        double diff = 0.0;
        // A single value gets a spread of 1.0; several equal values still give a spread of 0,
        // which the cap below handles.
        if (realCnt > 1) {
            diff = arr[realCnt - 1] - arr[0];
        } else {
            diff = 1.0;
        }
        
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        
        int classes = chartProps.getClasses();
        // zero classes -> return null
        if (classes == 0) {
            return null;
        }
        // Rounded up: 25 values and 10 classes give a window of 3, and fewer values than classes
        // a window of 1. Only a row without values gives 0, no points, and min and max of 1.0.
        int window = (int) Math.ceil((double) realCnt / classes);
        if (window > 0) {
            dataPoints = new ArrayList<IDataPoint>(realCnt - window);
            // e.g. 10 values spread over 2 give a limit of 1e9 * 10 / 2 = 5e9.
            double limit = LIMIT_FACTOR * realCnt / diff;
            // e.g. a window of 3, 10 classes and a spread of 2 give 0.15, so a pair 0.5 apart gets
            // x 0.3.
            double fak = window / (classes * diff);
            
            max = -Double.MAX_VALUE;
            min = Double.MAX_VALUE;
            // Stopping at realCnt - window keeps arr[i + window] in bounds: n values give n -
            // window points, so a single value gives none and min and max keep their starting
            // extremes.
            for (int i = 0; i < realCnt - window; i++) {
                dy = new Double((arr[i] + arr[i + window]) / 2.0);
                dx = new Double(fak * 1.0 / (arr[i + window] - arr[i]));
                
                Boolean valForSing = null;
                // Two equal values a window apart divide by zero and give an infinite x; such
                // points get valForSing set to the opposite of isVertical().
                if (dx.isInfinite() || dx > limit) {
                    valForSing = chartProps.isVertical() ? false : true;
                    // When all values are equal, diff is 0 and the limit itself is infinite, so
                    // 1.0 is used instead.
                    if (diff == 0.0) {
                        dx = 1.0;
                    } else {
                        dx = limit;
                    }
                }
                max = dx > max ? dx : max;
                min = dx < min ? dx : min;
                // Index i always equals the list size here, so add appends.
                dataPoints.add(i, new HistoDataPoint(chartProps, dx, dy,
                        valForSing));
            }
        }
        
        max = window > 0 ? max : 1.0;
        min = window > 0 ? min : 1.0;
        
        return new HistoDataRowHolder(chartProps, dr, dataPoints, min, max);
    }
}
