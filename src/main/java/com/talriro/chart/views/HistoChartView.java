/*
 * Shows a histogram of one row of a normal chart: the data source is wrapped in a HistoDataSource
 * and rebuilt for the row under the normal chart's cursor. Cursor position, point selection and
 * cursor synchronization are answered by the associated normal chart, so setAssociatedChart must
 * run before any of them, and dispose ends that link. stateChanged decides by event type whether
 * to rebuild the histogram, reset zoom, sync the normal chart's zoom or notify listeners, and then
 * always relays out.
 */
package com.talriro.chart.views;

import com.talriro.chart.base.ChDsChangeEvent;
import com.talriro.chart.base.ChartViewEvent;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.base.IEvent;
import com.talriro.chart.base.IScaleController;
import com.talriro.chart.cursor.CursorPosition;
import com.talriro.chart.histo.HistoDataSource;
import com.talriro.chart.sync.CursorSynchronizer;
import com.talriro.chart.sync.ZoomSynchronizer;

import javax.swing.event.ChangeEvent;

public final class HistoChartView extends ChartView {

	private static final long serialVersionUID = 0L;
	private ChartView normalChart;
	
	public HistoChartView(final int anId, IDataSource theDataSource, final IChartProperties theChartProps,
			final IScaleController theScaleController) {
		super(anId, new HistoDataSource(theDataSource, theChartProps), theChartProps, theScaleController); 		
	}
	
	/**
	 * Connect and initialize the HistoChart with the associated normal ChartView. 
	 */
	public void setAssociatedChart(ChartView aNormalChartView) {
		if (aNormalChartView == null) {
			throw new IllegalArgumentException("Expected aNormalChartView not null. Found null!");
		}
		normalChart = aNormalChartView;
		// getCursorPosition reads from normalChart, so the assignment above must come first; a
		// null row name forces a rebuild.
		CursorPosition cp = getCursorPosition();
		calcRow(cp.isValid() ? cp.getDr().getName() : null);
		// The normal chart receives this view's change events, including the RESET_ZOOM sent from
		// stateChanged.
		addChangeListener(normalChart);
	}

	/**
	 * Get the associated chart.
	 * Attention: May return null!
	 */
	public ChartView getAssociatedChart() {
		return normalChart;
	}
	

	@Override
	public CursorPosition getCursorPosition() {
		return normalChart.getCursorPosition();
	}
	
	/**
	 * Returns true only when the histogram was rebuilt.
	 */
	boolean calcRow(String rowName) {
		HistoDataSource histoDataSource = (HistoDataSource)getDataSource();
		if (isCalculationNecessary(rowName, histoDataSource.getLastRowName())) {
			internalCalcRow(rowName);
			return true;
		}
		return false;
	}

	private void internalCalcRow(String rowName) {
		HistoDataSource histoDataSource = (HistoDataSource)getDataSource();
		clearVisibleRowsCache();
		histoDataSource.init(rowName);
	}


    /**
     * A null row always rebuilds; otherwise only a name that differs from the last one does, so
     * "A" after "A" gives false.
     */
    private static boolean isCalculationNecessary(String reqRowName, String lastRowName) {
    	if (reqRowName == null) {
    		return true;
    	}
    	return (!reqRowName.equals(lastRowName));
	}

    @Override
	protected void calcZoomForMinPointDistance(Const.Scale sa, ChartArea aChartArea) {
		// do nothing
	}

    public boolean selectPoint(Object key, Object value) {
		return normalChart.selectPoint(key, value);
	}
	
    public void restoreCursorSelection(CursorPosition cp) {
		normalChart.restoreCursorSelection(cp);
	}

	public void synchCursor(IChartView cvSource, CursorPosition masterCp) {
		normalChart.synchCursor(cvSource, masterCp);
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		IChartProperties chartProps = getChartProperties();
		// Zoom synchronizers are switched off while the histogram is vertical and on otherwise.
		if (chartProps.isVertical()) {
			setZoomSynchronizersActive(false);				
		}
		else {
			setZoomSynchronizersActive(true);
		}
		CursorPosition cp = getCursorPosition();
		String rowName = (cp.isValid() && cp.getDr() != null) ? cp.getDr().getName() : null;
		// Every event reaching here must implement IEvent or this cast throws.
		IEvent ev = (IEvent)e;
		if (ev.getType() == ChartViewEvent.EventType.RESCALE ||
			ev.getType() == ChartViewEvent.EventType.RESET_ZOOM
			) 
		{
			// RESCALE is passed on to listeners as RESET_ZOOM, and so is RESET_ZOOM itself.
			notifyChangeListeners(new ChartViewEvent(this, ChartViewEvent.EventType.RESET_ZOOM));
		}
		if (ev.getType() == ChartViewEvent.EventType.CHANGE_ORIENTATION ||
			ev.getType() == ChartViewEvent.EventType.CHANGE_HISTO_TYPE ||
			ev.getType() == ChartViewEvent.EventType.CHANGE_HISTO_NUM_OF_CLASSES )
		{
			// These events rebuild for the cursor row, reset zoom limits and then sync both axes
			// of the normal chart's zoom.
			internalCalcRow(rowName);
			resetZoomLimits();
			normalChart.syncZoom(ZoomSynchronizer.ZOOM_BOTH);
		}
		// data source has changed - reinit data source
		if (ev.getType() == ChartViewEvent.EventType.CHANGE_CONTENT) {
			// A content change rebuilds and resets zoom as above, but calls addRemoveComponent
			// instead of syncing the normal chart.
			internalCalcRow(rowName);
			resetZoomLimits();
			addRemoveComponent();
		}
		// These steps run for every event type, after any rebuild above.
		clearVisibleRowsCache();
		addRemoveBottomScrollBar();
		relayout();
		super.stateChanged(e);
    }

	public void attachDetachCursorSynchronizer(boolean isAttaching) {
		// do nothing
	}

    /************************
     ** CHART MANIPULATION **
     ************************/
    
    @Override
	public void dataSourceChanged(ChDsChangeEvent e) {
    	clearVisibleRowsCache();        
    	// Other effect types only clear the cache; this one also resets zoom, syncs the normal
    	// chart and redoes the layout.
    	if (e.getEffectType() == ChDsChangeEvent.ChDsEffectType.CHANGE_THIS_AND_SYNC_ALL) {
    		resetZoomLimits();
    		normalChart.syncZoom(ZoomSynchronizer.ZOOM_BOTH);  
    		resetLayout();
    		revalidate();
    		repaint();
    	}
    }

    ////////////////
    // ILIFECYLCE //
    ////////////////
    
    @Override
	public void dispose() {
    	// The listener is removed before the reference is dropped; afterwards, methods that
    	// delegate to normalChart can't be used.
    	removeChangeListener(normalChart);
    	normalChart = null;
		super.dispose();
	}

	public void attachCursorSynchronizer(CursorSynchronizer aCSync) {
		// not attached here; cursor synchronization goes through the associated normal chart
	}
}
