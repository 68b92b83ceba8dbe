/*
 * Builds a sliding-window density row from the positive non-zero y values of a row, using lg of
 * value ratios. It keeps one class apart when the row reports zeros. The non-null, non-zero values
 * are sorted, and each pair window places apart gives one point. Its y is 10 raised to half of lg
 * of their product, and its x is a scale factor times the inverse of lg of their ratio. The window
 * is the value count over the non-zero class count, rounded up. An infinite, NaN or too large x is
 * capped and the point is flagged as singular.
 */
package com.talriro.chart.histo.strategies;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.MathUtilities;
import com.talriro.chart.histo.HistoDataPoint;
import com.talriro.chart.histo.HistoDataRowHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Computes a histogram logarithmically standardized normal distribution for
 * positive y-values
 *  
 */
public class LogPosContinuousDistribution extends LogPosDistribution {

    /**
     * @see com.talriro.chart.histo.IDistribution#computeDistribution(com.talriro.chart.base.IDataRow,
     *      com.talriro.chart.base.IChartProperties)
     */
    public HistoDataRowHolder computeDistribution(IDataRow dr,
            IChartProperties chartProps) {
        if (dr == null || dr.getCount() == 0) {
            return null;
        }
        double y = 0.0, dy = 0.0, dx = 0.0;
        List<IDataPoint> dataPoints = new ArrayList<IDataPoint>();
        IDataPoint dp = null;
        int realCnt = 0;

        double[] arr = new double[dr.getCount()];
        for (int i = 0; i < dr.getCount(); i++) {
            dp = dr.getDataPoint(i);
            // Zeros are left out along with nulls; the row reports them through K_HAS_ZEROS
            // instead.
            if (dp.getYValue() == null || dp.getYValue() == 0.0) {
                continue;
            }
            y = dp.getYValue();
            arr[realCnt++] = y;
        }

        double[] tmpArr = new double[realCnt];
        System.arraycopy(arr, 0, tmpArr, 0, realCnt);
        arr = tmpArr;
        Arrays.sort(arr);

        double diff = 0.0;
        if (realCnt > 1) {
            // Ascending order puts the smallest positive value first, so the ratio is at least 1;
            // one value gives a spread of 1.0.
            diff = MathUtilities.lg(arr[realCnt - 1] / arr[0]);
        } else {
            diff = 1.0;
        }

        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;

        // The zero count only decides whether a class is reserved; the zeros themselves are not in
        // arr.
        Integer noZeros = (Integer) dr.get(Const.K_HAS_ZEROS);

        int classes = chartProps.getClasses();
        // zero classes -> return null
        if (classes == 0) {
            return null;
        }

        // skip one bar for zero values
        int nonZeroClasses = classes;
        if (noZeros != null && noZeros > 0) {
            nonZeroClasses = classes - 1;
            // With a single class the reservation would leave none, so one class stays for
            // non-zero values.
            nonZeroClasses = (nonZeroClasses == 0) ? 1 : nonZeroClasses;
        }
        // Rounded up: 20 values over 4 non-zero classes give a window of 5, and 21 values 6.
        int window = (int) Math.ceil((double) realCnt / nonZeroClasses);
        if (window > 0) {
            dataPoints = new ArrayList<IDataPoint>(realCnt - window);
            // e.g. 20 values give a limit of 200 / diff.
            double limit = 10 * realCnt / diff;
            // Scales by the window per non-zero class and per unit of spread.
            double fak = window / (nonZeroClasses * diff);

            // max starts at 0 here, so with no points it stays 0 while min stays Double.MAX_VALUE.
            max = 0;
            for (int i = 0; i < realCnt - window; i++) {
                dy = MathUtilities.lg(arr[i] * arr[i + window]) / 2.0;
                // Two equal values window apart give a ratio of 1; when lg of it is 0 the quotient
                // is infinite or NaN, and the cap below applies.
                dx = fak * 1.0 / MathUtilities.lg(arr[i + window] / arr[i]);

                Boolean valForSing = null;
                if (Double.isInfinite(dx) || Double.isNaN(dx) || dx > limit) {
                    // valForSing is the opposite of isVertical().
                    valForSing = chartProps.isVertical() ? false : true;
                    if (diff == 0.0) {
                        dx = 1.0;
                    } else {
                        dx = limit;
                    }
                }
                // Only y is raised to a power of 10; x stays as computed or capped.
                dy = Math.pow(10, dy);
                max = dx > max ? dx : max;
                min = dx < min ? dx : min;

                // Index i always equals the list size here, so add appends.
                dataPoints.add(i, new HistoDataPoint(chartProps, new Double(dx),
                        new Double(dy), valForSing));
            }
        }

        max = window > 0 ? max : 1.0;
        min = window > 0 ? min : 1.0;

        return new HistoDataRowHolder(chartProps, dr, dataPoints, min, max);
    }

}
