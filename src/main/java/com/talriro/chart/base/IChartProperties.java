package com.talriro.chart.base;

import com.talriro.chart.base.Const.Scale;
import com.talriro.chart.deco.IDecoration;

import java.awt.Color;
import java.awt.Font;
import java.util.Collection;

import javax.swing.event.ChangeListener;

/**
 * Common interface for chart properties.
 * Since the majority of properties / behavioural logics are common, and some are quite different for the
 * specializations, the definition of some properties is highly-abstract.
 * See the specializations for details.
 */
public interface IChartProperties {
	/** Left Y axis bit flag */
	public static final int HAS_LEFT_Y_AXIS = 1;
	/** Right Y axis bit flag */
	public static final int HAS_RIGHT_Y_AXIS = 2;
	/** Bottom X axis bit flag */
	public static final int HAS_BOTTOM_X_AXIS = 4;
	/** Top X axis bit flag */
	public static final int HAS_TOP_X_AXIS = 8;
	/** The area where the curves are painted bit flag */
	public static final int HAS_CHART_AREA = 16;
	/** Normalized decorations on the right y axis bit flag */
	public static final int HAS_NORM_RIGHT_Y_AXIS = 32;
	
	/** The linear type */
	public static final int LINEAR_REPREZENTATION = 1;
	/** The logarithmic type */
	public static final int LOG_REPREZENTATION = 1 << 1;

	
	/**
	 * Name of this properties object; the interface places no further rule on it.
	 */
	public String getName();
		
	/**
	 * @return true if horizontal grid is to be shown, false otherwise
	 */
	public boolean isShowYGrid();
	
	/**
	 * @return true if vertical grid is to be shown, false otherwise
	 */
	public boolean isShowXGrid();
	
	/**
	 * 
	 * @return true if X Axis mode is date, false otherwise
	 */
	public boolean isXAxisDateMode();
	
	/**
	 * @return The minimum number of pixels between two consecutive values of the same data point
	 */
	public int getMinPointDistance();
	
	/**
	 * @param scale
	 * @return true if for the upcoming display an minimal X value is imposed, false otherwise
	 */
	public boolean isAnyXMinimumForced(Scale scale);

	/**
	 * @param scale
	 * @return true if for the upcoming display an maximum X value is imposed, false otherwise
	 */
	public boolean isAnyXMaximumForced(Scale scale);
	
	/**
	 * @param scale
	 * @return true if for the upcoming display an minimal Y value is imposed, false otherwise
	 */
	public boolean isAnyYMinimumForced(Scale scale);
	
	/**
	 * @param scale
	 * @return true if for the upcoming display an maximal Y value is imposed, false otherwise
	 */
	public boolean isAnyYMaximumForced(Scale scale);
	
	
	/**
	 * @param scale
	 * @return A minimal X value that is imposed for the upcoming display
	 */
	public double getForcedXMinimum(Scale scale);
	
	/**
	 * @param scale
	 * @return A maximal X value that is imposed for the upcoming display
	 */
	public double getForcedXMaximum(Scale scale);
	
	/**
	 * @param scale
	 * @return an minimal Y value that is imposed for the upcoming display
	 */
	public double getForcedYMinimum(Scale scale);
	
	/**
	 * @param scale
	 * @return a maximal Y value that is imposed for the upcoming display
	 */
	public double getForcedYMaximum(Scale scale);

	/**
	 * @return The moving element type (cross, line, box etc) used for framing the mouse poiner 
	 */
	public IDecoration getCursor();
	
	/**
	 * 
	 * @param row
	 * @return The class responsible for painting the {@link IDataRow}
	 */
	public ILinePainter getLineRenderer(IDataRow row);
	
	/**
	 * @return The representation type, {@link #LINEAR_REPREZENTATION} or {@link #LOG_REPREZENTATION}
	 */
	public int getRepresentation();
	
	/**
	 * 
	 * @param isXAxis Flip to get either the axis on X or Y
	 * @param scale The scale for which the get the ticks labels
	 * @return The number of decimals to show on the tick labels of the specified axis in the specified scale mode
	 */
	public short getTicLabelNumberOfDecimals(boolean isXAxis, Scale scale);
	
	/**
	 * Tells whether the histogram specialization of these properties applies. See the
	 * specializations for what changes in that mode.
	 */
	public boolean isHistogram();
	
	/**
	 * 
	 * @return true if the curve is composed of lines, false if is formed by straight columns.
	 */
	public boolean isContinuous();
	
	/**
	 * @return true if the chart is vertical (i.e. the larger value is at the bottom), false otherwise
	 */
	public boolean isVertical();
	
	/**
	 * 
	 * @param rowName
	 * @return A "real" name of the requested histogram row
	 */
	public String getRealHistoRowName(String rowName);
	
	/**
	 * Count used by the histogram specialization. The interface sets no range on it, so zero and
	 * negative values are not excluded here.
	 */
	public int getClasses();
	
	/**
	 * 
	 * @param w  Set the bar length in the horizontal mode or columns thickness
	 */
	public void setBarWidth(double w);
	
	/**
	 * 
	 * @return  Get the bar length in the horizontal mode or columns thickness
	 */
	public double getBarWidth();
	
	/**
	 * Note: {@link #getAreaFlags()} delivers a set of bits that identifies the active areas (also enabled and filled)
	 * according for which the method is called. e.g. unchecking all x axes, the call to reset the screen should not wait
	 * for the top area to be able to respond. In this situation, as the Y axes miss too, the zones will be: TOP, Y_MIDDLE, BOTTOM
	 * Depending on which one is visible at a specific moment, the method will return the smallest necessary value for the visible
	 * zones.
	 * However, the height of the visible part of the top & bottom axes will be considered >= height of the top axis at any moment,
	 * even if it will need their fusion, which will need less space - the callee can mostly manage this eventually by other API.
	 * 
	 * @return The area height ideal for the call moment
	 */
	public int getPreferredChartAreaHeight();
	
	/**
	 * 
	 * @return Bits mapping to known areas in which a chart is divided. In the worst case the value may be max int constant value
	 */
	public int getAreaFlags();
	
	
	/**
	 * 
	 * @param row
	 * @return true if a row must always be painted, false otherwise
	 */
	public boolean isRowVisible(IDataRow row, Scale scale);
	
	
	/**
	 * 
	 * @param row
	 * @return true if a row accepts cursor to be moved, false if it must be ignored
	 */
	public boolean isRowAcceptsCursor(IDataRow row);
	
	/**
	 * 
	 * @param row
	 * @return true if a row can provide tic labels provided it is marked as X axis row, false otherwise
	 */
	public boolean isRowProvidingTicLabels(IDataRow row);
	
	/**
	 * Builds the legend entries for the given data source. LegendItem equality uses name and style
	 * only, so a Set keeps one entry per name and style pair whatever the ordinal.
	 */
	public Collection<LegendItem> getLegendItems(IDataSource dataSource);
	
	/**
	 * Background of the axis areas. It is kept apart from the chart area background below so the
	 * two can differ.
	 */
	public Color getAxisBackground();
	
	/**
	 * Background of the area where the curves are painted, the area flagged by HAS_CHART_AREA.
	 */
	public Color getChartBackground();
	
	/**
	 * Colour for foreground drawing, as opposed to the two backgrounds above.
	 */
	public Color getForeground();

	/**
	 * 
	 * @return True if background gradient shall be used, False otherwise
	 */
	public boolean isBackgroundGradient();
	
	/**
	 * Font for the decorations drawn on the axes.
	 */
	public Font getAxisDecorationsFont();
	
	/**
	 * Style of the area where the curves are painted.
	 */
	public ChartAreaStyle getChartAreaStyle();
	
	/**
	 * The four fixed-side getters below match the HAS_BOTTOM_X_AXIS, HAS_TOP_X_AXIS,
	 * HAS_LEFT_Y_AXIS and HAS_RIGHT_Y_AXIS flags one to one.
	 */
	public AxisStyle getBottomXAxisStyle();
	
	public AxisStyle getTopXAxisStyle();

	public AxisStyle getLeftYAxisStyle();
	
	public AxisStyle getRightYAxisStyle();
	
	/**
	 * Picks the X axis style by scale instead of by side, for callers that only know the scale.
	 */
	public AxisStyle getXAxisStyle(Scale scale);
	
	/**
	 * Picks the Y axis style by scale instead of by side.
	 */
	public AxisStyle getYAxisStyle(Scale scale);
	
	/**
	 * Pareto-specific settings that sit alongside the general chart properties.
	 */
	public IParetoProperties getParetoProperties();
	
	/**
	 * Adds listener to the list of ChartProperties change listeners 
	 * If specified listener is <code>null</code> changes nothing.
	 * This method can be safely called from any thread.
	 * @param listener The listener to add
	 */
	public void addChangeListener(final ChangeListener listener);

	/**
	 * Removes listener from the list of ChartProperties change listeners. 
	 * If specified listener is <code>null</code> changes nothing.
	 * This method can be safely called from any thread.
	 * @param listener The listener to remove.
	 */
	public void removeChangeListener(final ChangeListener listener);
}
