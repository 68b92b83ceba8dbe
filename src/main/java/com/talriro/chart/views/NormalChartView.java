package com.talriro.chart.views;

import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.base.IScaleController;
import com.talriro.chart.cursor.CursorChangedEvent;
import com.talriro.chart.cursor.CursorPosition;

import javax.swing.event.ChangeEvent;

/**
 * A cursor chart that forwards the row under its cursor to an optional histogram view.
 */
public final class NormalChartView extends CursorChartView {
    
    private static final long serialVersionUID = 0L;

    // ****************************************************
    //       Variables
    // ****************************************************

    private HistoChartView histogram;


    // ****************************************************
    //       Contructor
    // ****************************************************

    public NormalChartView(int anId, IDataSource theDataSource, IChartProperties theChartProps, 
            IScaleController theScaleController) {

        super(anId, theDataSource, theChartProps, theScaleController);

    }


    // ****************************************************
    //       Methods
    // ****************************************************

    /**
     * Used to communicate with an associated chart. 
     * Called when an associated is set to this ChartView.
     * @param aHistogram is a chart used to dislay the histogram-like image for this chart
     */
    public void setAssociatedChart(ChartView aHistogram) {
        // The cast throws ClassCastException for anything but a HistoChartView; null is accepted
        // and detaches the histogram.
        this.histogram = (HistoChartView) aHistogram;
    }

    /**
     * Used to communicate with an associated chart. 
     * Called to get the associated chart.
     * @return the chart associated
     */
    public ChartView getAssociatedChart() {
        return this.histogram;
    }


    /* (non-Javadoc)
     * @see com.talriro.chart.views.CursorChartView#cursorChanged(com.talriro.chart.cursor.CursorChangedEvent)
     */
    public void cursorChanged(CursorChangedEvent e) {
        
        /* sanity test */
        if (histogram == null) {
            // Without an associated histogram, cursor changes are ignored here.
            return;
        }
        
        /* transmit cursor position info to corresponding histogram */
        CursorPosition cp = this.getCursorPosition();
        if (cp.isValid()) {
            // A valid cursor with no data row still notifies the histogram, with a null row name.
            String rowName = (cp.isValid() && cp.getDr() != null) ? cp.getDr().getName() : null;
            histogram.calcRow(rowName);
        }
    }


    /* (non-Javadoc)
     * @see com.talriro.chart.base.IDataObject#stateChanged(javax.swing.event.ChangeEvent)
     */
    public void stateChanged(ChangeEvent e) {
        
        /* Pass it to superclass. */
        super.stateChanged(e);

        /* Relayout if necessary. */
        if (isRelayoutRequired()) {
            // Checked only after super.stateChanged, so a relayout flag set by the superclass is
            // honoured.
            relayout();
        }
    }

    

    /**
     * Releases the associated histogram and disposes this ChartView.
     */
    public void dispose() {
        // The histogram is released before the superclass dispose, so no later cursor change can
        // reach it.
        histogram = null;
        super.dispose();
    }

    
}
