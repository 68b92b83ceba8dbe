/*
 * Counts the non-null y values of a row into equal-width bins, as many as there are classes,
 * between the row's minimum and maximum y. It then emits one point per bin, with the count as x
 * and the bin centre as y. Empty bins get a null y. The bin width is written to the chart
 * properties as bar width, and the holder gets the smallest and largest count.
 */
package com.talriro.chart.histo.strategies;

import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.histo.HistoDataPoint;
import com.talriro.chart.histo.HistoDataRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes a histogram with discrete x-axis for x- or y-values
 * 
 */
public class LinearDiscreteDistribution extends LinearDistribution {
    /**
     * @see com.talriro.chart.histo.IDistribution#computeDistribution(com.talriro.chart.base.IDataRow,
     *      com.talriro.chart.base.IChartProperties)
     */
    public HistoDataRowHolder computeDistribution(final IDataRow dr,
            final IChartProperties chartProps) {
        if (dr == null || dr.getCount() == 0) {
            return null;
        }
        
        // zero classes -> return null
        int classes = chartProps.getClasses();
        if (classes == 0) {
            return null;
        }
        
        double minY = dr.getMinY();
        double maxY = dr.getMaxY();
        // e.g. y from 0 to 10 in 4 classes gives a width of 2.5.
        double step = (maxY - minY) / classes;
        int index;
        int[] cnt = new int[classes];
        
        Double dy = null;
        double y = 0;
        for (int i = 0; i < dr.getCount(); i++) {
            dy = dr.getDataPoint(i).getYValue();
            if (dy == null) {
                continue;
            }
            y = dy.doubleValue();
            // e.g. y 7 gives (7 - 0) / 2.5 = 2.8, index 2; y 10 gives 4, which the clamp moves to
            // the last bin. A zero width, when all values are equal, puts everything in bin 0.
            index = (step != 0.0) ? (int) ((y - minY) / step) : 0;
            index = (index < 0) ? 0 : index;
            index = (index >= classes) ? (classes - 1) : index;
            cnt[index]++;
        }
        
        // Compute histo data points
        List<IDataPoint> dataPoints = new ArrayList<IDataPoint>(classes);
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (int i = 0; i < classes; i++) {
            // min and max are taken over counts, so any empty bin makes min 0.
            max = cnt[i] > max ? cnt[i] : max;
            min = cnt[i] < min ? cnt[i] : min;
            Double xValue = new Double(cnt[i]);
            // e.g. bin 2 of the example above is centred at 0 + 2 * 2.5 + 1.25 = 6.25.
            Double yValue = (cnt[i] == 0) ? null
                    : new Double(minY + i * step + step / 2);
            dataPoints.add(i, new HistoDataPoint(chartProps, xValue, yValue,
                    null));
        }
        // Changes the shared chart properties as a side effect of the computation.
        chartProps.setBarWidth(step);
        
        return new HistoDataRowHolder(chartProps, dr, dataPoints, min, max);
    }
}
