package com.talriro.chart.views;

import com.talriro.chart.base.ChDsChangeEvent;
import com.talriro.chart.base.ChartViewEvent;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.DataSourceHolder;
import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.DefaultDataRow;
import com.talriro.chart.base.GroupAttribute;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.IEvent;
import com.talriro.chart.base.IParetoFrequency;
import com.talriro.chart.base.IParetoProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Wraps a StackedDataSource and adds two rows, per-key frequencies and their running percentage;
 * any other row name falls through to the wrapped source.
 */
final class ParetoDataSource extends DataSourceHolder implements ChangeListener {
    
    
    // ****************************************************
    //       Variables
    // ****************************************************

    /** All properties and methods that changes are subscribed and handled here. */
    private IChartProperties chartProps;

    /** The name of the pareto data row. */ 
    private String paretoDrName;

    /** The pareto data row. */ 
    private DefaultDataRow paretoDr;

    /** The name of the pareto sum percentage data row. */
    private String paretoSumDrName;

    /** The pareto sum percentage data row. */
    private DefaultDataRow paretoSumDr;

    
    // ****************************************************
    //       Constructor
    // ****************************************************
    
    public ParetoDataSource(StackedDataSource theDataSource, IChartProperties theParetoProps) {
        super(theDataSource);
        chartProps = theParetoProps;
        // Registered on the properties so that an orientation change clears the rows' min/max
        // caches.
        chartProps.addChangeListener(this);
        init();
    }


    // ****************************************************
    //       private methods
    // ****************************************************


    /**
     * Create the Pareto diagram frequency rows.
     */
    private void init() {
        IParetoProperties paretoProps = chartProps.getParetoProperties();
        Map<String, IParetoFrequency> keyBarStylesAssoc = paretoProps.getKeyBarStylesAssoc();
        Collection<IParetoFrequency> paretoFrequencies = keyBarStylesAssoc.values();
        List<IDataPoint> paretoDps = new ArrayList<IDataPoint>();
        int totFreqSum = 0;
        int i = 0;

        // Point order follows the iteration order of the map's values; calcSum walks the same
        // collection, so bars and percentages stay aligned.
        for (IParetoFrequency pf : paretoFrequencies) {
            totFreqSum += pf.getFrequency().intValue();
            ParetoDataPoint dp = new ParetoDataPoint(new Double(pf.getFrequency().intValue()), paretoFrequencies.size(), i);
            GroupAttribute.Attribute attr = new GroupAttribute.Attribute(pf.getKey(), pf.getKey());
            GroupAttribute ga = new GroupAttribute(attr, pf.getFrequency().intValue(), paretoProps);
            dp.put(paretoProps.getGroupAttributeKey(), new GroupAttribute[] {ga});
            dp.put(paretoProps.getTicLabelKey(), pf.getKey());
            paretoDps.add(dp);
            i++;
        }

        /* Create the main pareto frequency row. */
        Object drType = paretoProps.getParetoDataRowTypeValue();
        // A null row type fails at once, before any row is named or built.
        if(drType == null) {
            throw new IllegalStateException("Expected a certain type of Pareto row. Found it null!");
        }
        // For example, chart "A" with type "X" gives rows "A.X" and "A.X._pareto_perc_sum_".
        paretoDrName = chartProps.getName() + '.' + drType.toString();
        paretoDr = new DefaultDataRow(paretoDrName, paretoDps) {
            public ZOrder getZOrder() {
                // The bars get BACKWARD z-order; the percentage row keeps the default.
                return ZOrder.BACKWARD;
            }
        };
        Object drTypeKey = paretoProps.getParetoDataRowTypeKey();
        paretoDr.put(drTypeKey, drType);

        /* Create the pareto sum percentage row. */
        List<IDataPoint> paretoSumDps = new ArrayList<IDataPoint>();
        for (int k = 0; k < paretoFrequencies.size(); k++) {
            ParetoDataPoint dp = 
                new ParetoDataPoint(new Double(calcSum(paretoFrequencies, k) / totFreqSum * 100.0), paretoFrequencies.size(), k);
            paretoSumDps.add(dp);
        }
        paretoSumDrName = paretoDrName + Const.PARETO_PERCENTAGE_SUM_NAME;
        paretoSumDr = new DefaultDataRow(paretoSumDrName, paretoSumDps);
        paretoSumDr.put(drTypeKey, drType);
    }


    /**
     * Calc the the sum from 0 to i.
     * @param paretoFrequencies the frequencies for the x axis tics (order is important)
     * @param i the index up to which the frequencies are summed
     * @return the sum
     */
    private static double calcSum(Collection<IParetoFrequency> paretoFrequencies, int i) {
        // Sums the frequencies at indices 0 to i inclusive; if i is past the last index, the whole
        // total is returned.
        int sum = 0;
        int j = 0;
        for (IParetoFrequency pf : paretoFrequencies) {
            sum += pf.getFrequency().intValue();
            if (j == i) {
                return sum;
            }
            j++;
        }
        return sum;
    }


    // ****************************************************
    //       package methods
    // ****************************************************

    void calc() {
        ((StackedDataSource)dataSource).calc();
    }

    
    // ****************************************************
    //       from IDataSource
    // ****************************************************

    /**
     * @return a collection of strings containing the names of the pareto data rows.
     */
    public Collection<String> getRowNames() 
    {
        // A new list on every call, holding only the two pareto rows and none of the wrapped
        // source's names.
        List<String> rowNames = new ArrayList<String>();
        rowNames.add(paretoDrName);
        rowNames.add(paretoSumDrName);
        return rowNames;
    }


    /**
     * Get the row with the given name.
     * @param rowName the name of the row
     * @return the desired row
     */
    public IDataRow getDataRow(String rowName) 
    {
        if (paretoDrName.equals(rowName)) {
            return paretoDr;
        }
        if (paretoSumDrName.equals(rowName)) {
            return paretoSumDr;
        }
        return super.getDataRow(rowName);
    }


    /**
     * The underlying data source has changed.
     * @param e the event causing the change
     */
    public void dataSourceChanged(ChDsChangeEvent e) {
        // Rows are rebuilt before the event is passed on, so listeners read the new rows.
        init();
        fireDataSourceChanged(e);
    }


    /**
     * The properties changed.
     * @param e the event sent from the properties
     */
    public void stateChanged(ChangeEvent e) {

        // The cast assumes every properties event implements IEvent.
        IEvent ev = (IEvent)e;
        if (ev.getType() == ChartViewEvent.EventType.CHANGE_ORIENTATION) {
            /* Reset the min/max caches. */
            paretoDr.clearMinMaxCache();
            paretoSumDr.clearMinMaxCache();
            }

    }


    // ****************************************************
    //       Inner class
    // ****************************************************

    /**
     * A pareto data point.
     */
    final class ParetoDataPoint extends DefaultDataPoint {
        
        /**
         * length is the bar value; noValues and i place the point among the categories.
         */
        private ParetoDataPoint(Double aLength, int aNoValues, int anI) {
            this.length = aLength;
            this.noValues = aNoValues;
            this.i = anI;
        }
        private Double length;
        private int noValues;
        private int i;
        
        public java.lang.Double getXValue() {
            /* Feed the inherited x value. */
            return !chartProps.isVertical() ?  length: new Double(i);
        }
        
        /**
         * In the horizontal layout categories count down from noValues, so the first key is on
         * top: with 3 values, i = 0 gives y = 3.
         */
        public java.lang.Double getYValue() {
            /* Feed the inherited y value. */
            return !chartProps.isVertical() ? new Double(noValues - i) : length;
        }
    }
}
