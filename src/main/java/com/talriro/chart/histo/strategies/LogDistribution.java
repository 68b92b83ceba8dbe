/*
 * Shared base for the histograms over lg-scaled classes. nonZeroRange finds the non-zero y range
 * that subclasses divide into classes, since zeros are counted apart. computeZeroDistribution
 * builds the extra row for those zeros. When the original row reports a zero count under
 * K_HAS_ZEROS, it returns two points at y 0, one at x 0 and one at the histogram maximum, in a
 * holder whose z-order is UP_FRONT. Subclasses supply computeDistribution and
 * computeNormalDistribution.
 */
package com.talriro.chart.histo.strategies;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.histo.HistoDataPoint;
import com.talriro.chart.histo.HistoDataRowHolder;
import com.talriro.chart.histo.IDistribution;
import com.talriro.chart.histo.NonZeroHistoDataRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes a histogram for logarithmic distribution
 * 
 */
public abstract class LogDistribution implements IDistribution {

    /**
     * The smallest and largest non-zero y value of the row: zeros get a bar of their own, so they
     * take no part in the log classes. MAX_VALUE and -MAX_VALUE without such a value.
     */
    static double[] nonZeroRange(IDataRow dr) {
        // Starts inverted so the first non-zero value sets both ends.
        double[] range = { Double.MAX_VALUE, -Double.MAX_VALUE };
        for (int i = 0; i < dr.getCount(); i++) {
            Double y = dr.getDataPoint(i).getYValue();
            if (y != null && y != 0) {
                range[0] = Math.min(range[0], y);
                range[1] = Math.max(range[1], y);
            }
        }
        return range;
    }

    /**
     * @see com.talriro.chart.histo.IDistribution#computeZeroDistribution(com.talriro.chart.histo.HistoDataRowHolder, com.talriro.chart.base.IChartProperties)
     */
    public HistoDataRowHolder computeZeroDistribution(
            HistoDataRowHolder histoDr, IChartProperties chartProps) {
        if (histoDr == null) {
            return null;
        }
        IDataRow dr = histoDr.getOriginalRow();
        // A missing or zero count means there is no zero row.
        Integer noZeros = (Integer) dr.get(Const.K_HAS_ZEROS);
        if (noZeros == null || noZeros == 0) {
            return null;
        }

        Double dMin = (Double) histoDr.get(Const.K_HIST_MIN);
        Double dMax = (Double) histoDr.get(Const.K_HIST_MAX);
        // Missing bounds fall back to 0, so the second point then also sits at x 0.
        double min = dMin != null ? dMin : 0;
        double max = dMax != null ? dMax : 0;

        IDataPoint dp1 = new HistoDataPoint(chartProps, new Double(0),
                new Double(0), false);
        IDataPoint dp2 = new HistoDataPoint(chartProps, new Double(max),
                new Double(0), false);

        List<IDataPoint> dataPoints = new ArrayList<IDataPoint>(2);
        dataPoints.add(dp1);
        dataPoints.add(dp2);

        String name = dr.getName() + Const.K_HISTO_ZERO_NAME;

        // The anonymous subclass only overrides getZOrder, returning UP_FRONT.
        return new NonZeroHistoDataRowHolder(chartProps, dr, dataPoints, name,
                min, max) {
            @Override
            public IDataRow.ZOrder getZOrder() {
                return IDataRow.ZOrder.UP_FRONT;
            }
        };
    }

}
