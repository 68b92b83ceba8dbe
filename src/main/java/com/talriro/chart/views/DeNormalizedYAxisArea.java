/*
 * Draws a y axis whose tic labels show real values rather than normalized ones. It wraps its
 * ChartView in a DeNormalizedChartView and calls setAB with a data point's a and b before
 * computing labels from the wrapper's zoom manager. calculateExtends sizes the strip once from
 * every cursor-row point that has a y value, keeping the widest label width; paint recomputes
 * labels for the current cursor point alone. The cursor arrives through setCursorPosition and is
 * dropped by cursorChanged when an event carries no positions.
 */
package com.talriro.chart.views;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.cursor.CursorChangedEvent;
import com.talriro.chart.cursor.CursorPosition;
import com.talriro.chart.cursor.ICursorChangedListener;
import com.talriro.chart.cursor.ICursorListener;
import com.talriro.chart.views.models.YTicLabelsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DeNormalizedYAxisArea extends YAxisArea implements ICursorListener, ICursorChangedListener {

	private static final long serialVersionUID = 0L;

    /**
     * Sizing for the per-call map that caches label widths by y range.
     */
    private static final int  EXTENDS_CACHE_INITIAL_CAPACITY = 10;
    private static final float EXTENDS_CACHE_LOAD_FACTOR = 0.75f;
    
    /**
     * Null until setCursorPosition is called, or after an empty cursor event; paint then keeps the
     * labels it already has.
     */
    private CursorPosition cursorPosition = null;
    
	/**
	 * getChartView therefore returns the wrapper, which the casts in calculateExtends and paint
	 * depend on.
	 */
	public DeNormalizedYAxisArea(ChartView chartView, Const.Scale aScaleAssign) {
		super(new DeNormalizedChartView(chartView), aScaleAssign);
	}

	@Override
	void calculateExtends() {
		DeNormalizedChartView normCV = (DeNormalizedChartView)this.getChartView(); 
		List<String> cursorRows = normCV.getCursorRows();
		IDataPoint dp;
		IDataRow dr;
		ZoomManager normZM;
		int ticLabelsExtend = 0;
		int max = 0;
		Integer extend;
		IDataSource ds = normCV.getDataSource();
		int i, k;

		// An extend other than -1 means the width was already measured and is kept.
		if (this.getXExtend() != -1) {
			return;                     // nothing to do
        }

		// Without a Graphics the extend stays -1, so a later call tries again.
		Graphics2D g2 = (Graphics2D)this.getGraphics();
		if (g2 == null) {
			return;                     // no 2D surface available
        }
		dr = null;
		dp = null;
		normZM = null;
		DoubleStrings	tmpTicLabels[] = null;
		YTicLabelsModel yTicLabelsModel = this.getYTicLabelsModel();                    
		IChartProperties chartProps = normCV.getChartProperties();
		boolean doLinear = chartProps.getRepresentation() == IChartProperties.LINEAR_REPREZENTATION;
		// Points whose a and b yield the same real y range reuse one measured width instead of
		// building and measuring tic labels again.
		Map<YZM, Integer> extendsCache = new HashMap<YZM, Integer>(EXTENDS_CACHE_INITIAL_CAPACITY, EXTENDS_CACHE_LOAD_FACTOR);
		Double yValue = null;
		for (i = 0; i < cursorRows.size(); i++) {
			dr = ds.getDataRow(cursorRows.get(i));
			for (k = 0; dr != null && k < dr.getCount(); k++) {
				dp = dr.getDataPoint(k);
				yValue = dp.getYValue();
				if (yValue != null) {
					double a = dp.getAValue();
					double b = dp.getBValue();
					// setAB overwrites the wrapper's zoom state, so it must run before the zoom
					// manager is read on the next line.
					normCV.setAB(a, b, yValue);
					normZM = normCV.getZoomManager();
					// setAB writes the same y range to both scales, so the right/top range serves
					// as the key for either assignment.
					YZM extCacheKey = new YZM(normZM.getZoomYBegin(Const.Scale.SA_RIGHT_TOP), normZM.getZoomYEnd(Const.Scale.SA_RIGHT_TOP));
					extend = extendsCache.get(extCacheKey);
					if (extend == null) {
						tmpTicLabels = getTicLabelsInValueMode(normZM, scaleAssign, doLinear, false);
						yTicLabelsModel.calculateExtends(tmpTicLabels, g2);
						ticLabelsExtend = yTicLabelsModel.getXExtend();
						extendsCache.put(extCacheKey, new Integer(ticLabelsExtend));
					}
					else {
						ticLabelsExtend = extend;
					}
					max = (ticLabelsExtend > max) ? ticLabelsExtend : max;
				}
			}
		}
		g2.dispose();
		// widest tic label plus a fixed gap and the decorations
		setXExtend(max + 10 + getDecosModel().getXExtend());
	}

	public void setCursorPosition(CursorPosition cp) {
		cursorPosition = cp;
		repaint();
	}

	public CursorPosition getCursorPosition() {
		IChartView cv = getChartView();
		// With no stored cursor, a fresh CursorPosition is built on every call and is not kept.
		return (cursorPosition != null ? cursorPosition : new CursorPosition(cv));
	}
	
	public IDataSource getDataSource() {
		return getChartView().getDataSource();
	}

	
	public IChartProperties getChartProperties() {
		return getChartView().getChartProperties();
	}
	
	@Override
	public void paint(Graphics g) {
		// Labels are replaced only for a valid cursor point with a y value; otherwise the previous
		// labels are positioned and drawn.
		if (cursorPosition != null && cursorPosition.isValid()) {
			IDataPoint dp = cursorPosition.getDp();
			if (dp != null) {
				Double yValue = dp.getYValue();
				if (yValue != null) {
					double a = dp.getAValue();
					double b = dp.getBValue();
					DeNormalizedChartView normCV = (DeNormalizedChartView)this.getChartView();
					normCV.setAB(a, b, yValue);
					ZoomManager normZM = normCV.getZoomManager();
					IChartProperties chartProps = normCV.getChartProperties();
					boolean doLinear = chartProps.getRepresentation() == IChartProperties.LINEAR_REPREZENTATION;
					DoubleStrings[] ticLabels = getTicLabelsInValueMode(normZM, scaleAssign, doLinear, false);
					setTicLabels(ticLabels);
				}
			}
		}
		Graphics2D g2 = (Graphics2D)g;
		getYTicLabelsModel().calcYTicPositions(getTicLabels(), this.getBounds(), g2);
		super.paint(g);
	}
	
	// Implements the ICursorChangedListener interface
	@Override
	public void cursorChanged(CursorChangedEvent event) {
		// Only an event with no positions clears the cursor; no repaint is triggered here.
		if (event.getCursorPositions().size() == 0) {
			this.cursorPosition = null;
		}
	}
	
    private static class YZM {
        private double yMin;
        private double yMax;
		
        YZM(double theYMin, double theYMax) {
        	yMin = theYMin;
        	yMax = theYMax;
        }
        
		public boolean equals(Object obj) {
			if (obj instanceof YZM) {
				YZM other = (YZM) obj;
				return (yMin == other.yMin  &&  yMax == other.yMax);
			}
			return false;
		}
    
		public int hashCode() {
		    // Keys that are equal always hash alike because both use the same two doubles; for
		    // example yMin 2 and yMax 4.5 give (int) 6.5 / 2 = 3.
		    return (((int)(yMin + yMax)) / 2);
		}
	}
}
