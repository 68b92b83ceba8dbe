/*
 * Builds a sliding-window density row from the non-zero y values of a row, using lg of value
 * ratios. The non-null, non-zero values are sorted, and each pair window places apart gives one
 * point. Its y comes from lg of their product and its x from the inverse of lg of their ratio;
 * both are then used as powers of 10, and y is negated. The window is the value count over the
 * class count, rounded up. An exponent that is infinite or above a limit is capped and the point
 * is flagged as singular.
 */
package com.talriro.chart.histo.strategies;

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
 * negative y-values
 *  
 */
public class LogNegContinuousDistribution extends LogNegDistribution {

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
            // Zeros are left out along with nulls, as they cannot enter the ratios and products
            // below.
            if (dp.getYValue() == null || dp.getYValue() == 0.0) {
                continue;
            }
            y = dp.getYValue();
            arr[realCnt++] = y;
        }

        double[] tmpArr = new double[realCnt];
        System.arraycopy(arr, 0, tmpArr, 0, realCnt);
        arr = tmpArr;
        // In ascending order the most negative value comes first, so for all-negative input arr[0]
        // / arr[realCnt - 1] and arr[i] / arr[i + window] are at least 1, e.g. -8 / -2 = 4.
        Arrays.sort(arr);

        double diff = 0.0;
        // One value gives a spread of 1.0 so the divisions below have a non-zero divisor.
        if (realCnt > 1) {
            diff = MathUtilities.lg(arr[0] / arr[realCnt - 1]);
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
        // Rounded up, so fewer values than classes still give a window of 1.
        int window = (int) Math.ceil((double) realCnt / classes);
        if (window > 0) {
            dataPoints = new ArrayList<IDataPoint>(realCnt - window);
            // The limit caps the exponent x before it is raised to a power of 10 at the end.
            double limit = 10 * realCnt / diff;
            double fak = window / (classes * diff);

            for (int i = 0; i < realCnt - window; i++) {
                dy = -MathUtilities.lg(arr[i] * arr[i + window]) / 2.0;
                // Two equal values window apart give a ratio of 1; when lg of it is 0 the quotient
                // is infinite and the cap below applies.
                dx = fak * 1.0 / MathUtilities.lg(arr[i] / arr[i + window]);

                Boolean valForSing = null;
                if (Double.isInfinite(dx) || dx > limit) {
                    // valForSing is the opposite of isVertical().
                    valForSing = chartProps.isVertical() ? false : true;
                    if (diff == 0.0) {
                        // e.g. this capped 1.0 becomes x 10 after the power below.
                        dx = 1.0;
                    } else {
                        dx = limit;
                    }
                }
                // Raising after the cap means limit bounds the exponent, not the final x.
                dx = Math.pow(10, dx);
                // Negating dy in the exponent undoes its earlier negation, and the leading minus
                // puts the point back on the negative side.
                dy = -Math.pow(10, -dy);
                max = dx > max ? dx : max;
                min = dx < min ? dx : min;
                dataPoints.add(i, new HistoDataPoint(chartProps,
                        new Double(dx), new Double(dy), valForSing));
            }
        }

        max = window > 0 ? max : 1.0;
        min = window > 0 ? min : 1.0;

        return new HistoDataRowHolder(chartProps, dr, dataPoints, min, max);
    }

}
