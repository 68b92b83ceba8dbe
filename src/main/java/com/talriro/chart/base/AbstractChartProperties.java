/*
 * Base store for chart-wide settings: bar width, chart area style and four axis styles, plus a
 * list of change listeners. The scale-based getters map SA_LEFT_BOTTOM to the left Y or bottom X
 * style and any other scale to the right or top one. The setters do not notify listeners; callers
 * invoke fireStateChanged themselves after changing settings.
 */
package com.talriro.chart.base;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class AbstractChartProperties implements IChartProperties {

	private transient List<ChangeListener> listeners;
	private double barWidth;
	private ChartAreaStyle chartAreaStyle;
	private AxisStyle bottomXAxisStyle;
	private AxisStyle topXAxisStyle;
	private AxisStyle leftYAxisStyle;
	private AxisStyle rightYAxisStyle;

	/**
	 * Only the chart area style gets a default. The four axis styles stay null until their setters
	 * run, and bar width starts at 0.
	 */
	public AbstractChartProperties() {
		listeners = new ArrayList<ChangeListener>();
		chartAreaStyle = new ChartAreaStyle();

	}
	
	@Override
	public double getBarWidth() {
		return barWidth;
	}

	@Override
	public void setBarWidth(double aBarWidth) {
		barWidth = aBarWidth;
	}

	@Override
	public ChartAreaStyle getChartAreaStyle() {
		return chartAreaStyle;
	}

	public void setChartAreaStyle(ChartAreaStyle aChartAreaStyle) {
		chartAreaStyle = aChartAreaStyle;
	}

	@Override
	public AxisStyle getYAxisStyle(final Const.Scale scaleAssign) {
		// A null scale also falls through to the else branch.
		if (scaleAssign == Const.Scale.SA_LEFT_BOTTOM)
			return getLeftYAxisStyle();
		else
			return getRightYAxisStyle();
	}

	@Override
	public AxisStyle getXAxisStyle(final Const.Scale scaleAssign) {
		if (scaleAssign == Const.Scale.SA_LEFT_BOTTOM)
			return getBottomXAxisStyle();
		else
			return getTopXAxisStyle();
	}
	
	public void setBottomXAxisStyle(AxisStyle aBottomXAxisStyle) {
		bottomXAxisStyle = aBottomXAxisStyle;
	}

	public void setTopXAxisStyle(AxisStyle aTopXAxisStyle) {
		topXAxisStyle = aTopXAxisStyle;
	}

	public void setLeftYAxisStyle(AxisStyle aLeftYAxisStyle) {
		leftYAxisStyle = aLeftYAxisStyle;
	}

	public void setRightYAxisStyle(AxisStyle aRightYAxisStyle) {
		rightYAxisStyle = aRightYAxisStyle;
	}

	@Override
	public AxisStyle getBottomXAxisStyle() {
		return bottomXAxisStyle;
	}

	@Override
	public AxisStyle getTopXAxisStyle() {
		return topXAxisStyle;
	}

	@Override
	public AxisStyle getLeftYAxisStyle() {
		return leftYAxisStyle;
	}

	@Override
	public AxisStyle getRightYAxisStyle() {
		return rightYAxisStyle;
	}
	
	@Override
	public int getRepresentation() {
		return LINEAR_REPREZENTATION;
	}

	@Override
	public String getRealHistoRowName(String rowName) {
		return rowName;
	}
	
	@Override
	public void addChangeListener(ChangeListener listener) {
		// The contains check keeps each listener registered once, so fireStateChanged calls it
		// once per event.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public void removeChangeListener(ChangeListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	/**
	 * Calls the listeners in the order they were added, passing the same event to each one.
	 */
	public void fireStateChanged(ChangeEvent e) {
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).stateChanged(e);
		}
	}
}
