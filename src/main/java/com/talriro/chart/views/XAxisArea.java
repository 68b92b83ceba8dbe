package com.talriro.chart.views;

import com.talriro.chart.base.AxisStyle;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartLayout;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IXGridProvider;
import com.talriro.chart.base.ScrollRange;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.views.models.CalendarModel;
import com.talriro.chart.views.models.XLegendModel;
import com.talriro.chart.views.models.XTicLabelsModel;
import com.talriro.chart.views.painters.XAxisAreaPainter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * Represents the area containing the horizontal axis.
 */
final class XAxisArea extends AxisArea implements IXGridProvider {
	/**
	 * log4j Logger
	 */
	private static Logger log4j = Logger.getLogger(XAxisArea.class);

	private static final long serialVersionUID = 1L;
	private static final int DIST_BETWEEN_COMPONENTS = 5;

	// Der das Bild umschließende Bereich maximaler Ausdehnung ist: x0Extend,
	// x1Extend, y0Extend, y2Extend.
	// Darin wird das Bild gezeichnet.
	private int x0Extend = -1;
	private int x1Extend = -1;
	private int y0Extend = -1;
	private int y2Extend = -1;

	// Modelle zum Zeichnen der XAxisArea.
	private XTicLabelsModel ticLabelsModel = null;
	private XLegendModel xLegendModel = null;
	private CalendarModel cm = null;

	// In der Zeichnung werden die Grids realisiert.
	private DoubleStrings[] ticLabels = null;
	
	//flag to indicate adjustment of scrollbar by programm
	private boolean scrollBarAdjustedBecauseZoom = false;

	/**
	 * Konstruktor für eine Achse auf der das Chart View erzeugt. Enthält
	 * unteren Bereich aller vertikalen Achsen unten für horizontale Achse (wenn
	 * Scale eingeblendet nur im Bereich nach Beschriftung von Skalenstrichen
	 * und Beschriftung Grid für xAchse).
	 * 
	 * @param chartView
	 *            the owning chart view
	 * @param aScaleAssign
	 *            assignation of axis to scale
	 */
	public XAxisArea(final ChartView chartView, final Const.Scale aScaleAssign) {
		super(chartView, aScaleAssign);

		setLayout(null);

		IChartProperties chartProps = chartView.getChartProperties();
		if (chartProps.getBottomXAxisStyle().hasScrollBar()) {
			addScrollBar("bottom_scrollbar", SwingConstants.HORIZONTAL);
		}

		// Objekte zum Zeichnen der XAxisArea.
		ticLabelsModel = new XTicLabelsModel(chartView, aScaleAssign);
		xLegendModel = new XLegendModel(chartView, aScaleAssign);
		cm = new CalendarModel(chartView);
	}

	/**
	 * Brings the scrollbar in line with the current bottom axis style; repeated calls change
	 * nothing.
	 */
	public void addRemoveScrollBar() {
		IChartProperties chartProps = getChartView().getChartProperties();
		// needs scrollbar but not yet added, then add
		if (chartProps.getBottomXAxisStyle().hasScrollBar() && jsb == null) {
			addScrollBar("bottom_scrollbar", SwingConstants.HORIZONTAL);
		}

		// no more scrollbar needed, but existing
		if (!chartProps.getBottomXAxisStyle().hasScrollBar() && jsb != null) {
			removeScrollBar();
		}
	}

	/**
	 * Resets the precalculated values in the extremes data, that
	 * must be recalculated to achieve nice graphic
	 */
	@Override
	public void resetGraphics() {
		x0Extend = -1;
		x1Extend = -1;
		y0Extend = -1;
		y2Extend = -1;
	}

	@Override
	public Dimension getPreferredSize() {
		// in realizing forces the recalculation.

		calculateExtends();
		Dimension prefSize = new Dimension();

		prefSize.width = getPrefDimX1();
		if (scaleAssign == Const.Scale.SA_LEFT_BOTTOM) {
			prefSize.height = y2Extend;
		} else {
			prefSize.height = y0Extend;
		}
		return prefSize;
	}
	
    @Override
    public int getPrefDimX0() {
    	calculateExtends();
    	return x0Extend;
    }
    
    @Override
    public int getPrefDimX1() {
    	calculateExtends();
    	return x1Extend;
    }

    @Override
    public int getPrefDimY0() {
    	calculateExtends();
    	return y0Extend;
    }

    @Override
    public int getPrefDimY2() {
    	calculateExtends();
    	return y2Extend;
    }

	// Implementation des Models -----------------------------
	public List<?> getXGridLocations() {

		// Ensures ticLabels is filled before tick positions are calculated from it.
		calculateExtends();
		IChartView chartView = getChartView();
		IChartProperties chartProps = chartView.getChartProperties();

		Graphics g = getGraphics();
		if (chartProps.isXAxisDateMode()) {
			ticLabelsModel.calcXTicPositions(ticLabels, g);
			cm.calcGridPositions(g);
			disposeGraphics(g);
			return cm.getGridPositions();
		} else {
			ticLabelsModel.calcXTicPositions(ticLabels, g);
			disposeGraphics(g);
			return ticLabelsModel.getBottomTicPositions();
		}
	}

	/**
	 * Calculated the <code>TickLabel</code> locations to paint
	 * 
	 * @return DoubleStrings array ticLabels
	 */
	private DoubleStrings[] getTicLabels() {
		IChartView chartView = getChartView();
		IChartProperties chartProps = chartView.getChartProperties();
		AxisStyle bottomAs = chartProps.getBottomXAxisStyle();
		AxisStyle topAs = chartProps.getTopXAxisStyle();
		AxisStyle as = scaleAssign == Const.Scale.SA_LEFT_BOTTOM ? bottomAs : topAs;
		DoubleStrings[] localTicLabels = null;
		boolean doLinear = true;
		// Linear value labels are turned off only for vertical histograms in log representation.
		if (chartProps.getRepresentation() == IChartProperties.LOG_REPREZENTATION) {
			if (chartProps.isHistogram()) {
				if (chartProps.isVertical()) {
					doLinear = false;
				}
			}
		}

		AxisStyle.TicLabelsMode tlm = as.getLabelMode();
		switch (tlm) {
		case VALUE:
			localTicLabels = getTicLabelsInValueMode(scaleAssign, doLinear, true);
			break;
		case POINT:
			localTicLabels = getTicLabelsInPointMode(as, true);
			break;
		case FIXED:
			localTicLabels = getTicLabelsInFixedScaleMode(true);
			break;
		default:
			break;
		}

		class CompTics implements Comparator<DoubleStrings> {
			public int compare(final DoubleStrings tic1, final DoubleStrings tic2) {
				double dsTic1 = tic1.getValue();
				double dsTic2 = tic2.getValue();
				if (dsTic1 < dsTic2) {
					return -1;
				}
				if (dsTic1 > dsTic2)
					return 1;

				return 0;
			}
		}
		// Tick labels are sorted by ascending value.
		Arrays.sort(localTicLabels, new CompTics());
		return localTicLabels;
	}

	/**
	 * Calculates the four Members of type int which represents the maximum
	 * extends of the area: x0,y0, x1, y2
	 */
	@Override
	void calculateExtends() {
		// Results are cached, and -1 marks "not calculated"; resetGraphics clears them to force
		// recalculation. Without a Graphics the values stay at -1.
		if (x0Extend != -1 || x1Extend != -1 || y0Extend != -1 || y2Extend != -1) {
			return;
		}

		Graphics g = getGraphics();
		if (g == null) {
			return;
		}

		// Height is accumulated from the calendar, tick labels, an optional gap plus scrollbar,
		// and a gap plus legend. For example, 20 + 15 + 5 + 13 + 5 + 12 = 70.
		cm.calcExtends(g);
		y2Extend = cm.getYExtend();
		ticLabels = getTicLabels();
		ticLabelsModel.calculateExtends(ticLabels, g);
		x0Extend = ticLabelsModel.getXExtend();
		y2Extend += ticLabelsModel.getYExtend();

		if (jsb != null) {
			y2Extend += DIST_BETWEEN_COMPONENTS + jsb.getHeight();
		}

		xLegendModel.calcExtends(g);
		x1Extend = 50;
		y2Extend += DIST_BETWEEN_COMPONENTS + xLegendModel.getYExtend();
		y0Extend = y2Extend;
		g.dispose();
	}

	@Override
	public void doLayout() {
		super.doLayout();
		if (jsb == null || getHeight() == 0) {
			return;
		}

		IChartView chartView = getChartView();
		IChartLayout cl = chartView.getChartLayout();
		IChartProperties chartProps = chartView.getChartProperties();
		AxisStyle as = chartProps.getXAxisStyle(scaleAssign);

		// Position der Scrollbar bestimmen.
		int yloc = getHeight() - 18;
		if (as.hasLegend()) {
			yloc -= xLegendModel.getYExtend();
		}
		Point l_pt = jsb.getLocation();
		int x0 = cl.getDimx0();
		// Moving the scrollbar only on a real change avoids triggering another layout pass.
		if (l_pt.x != x0 || l_pt.y != yloc) {
			jsb.setLocation(x0, yloc);
		}
		jsb.setSize(getWidth() - x0, Const.SCROLLBAR_HEIGHT);
		jsb.revalidate();
	}

	/**
	 * This method is used to adjust the scrollbar of the Axis with the zoom
	 * limits.
	 */
	public void adjustScrollBarFromZoomLimits() {
		if (jsb == null){
	        return;
        }
		IChartView chartView = getChartView();
		ZoomManager zm = chartView.getZoomManager();
		ScrollRange sr = chartView.getXScrollRange();

		double zoomWidth = zm.getZoomXEnd(Const.Scale.SA_LEFT_BOTTOM) - zm.getZoomXBegin(Const.Scale.SA_LEFT_BOTTOM);
		double srWidth = sr.getEnd() - sr.getBegin();
		double dDiff = srWidth - zoomWidth;

		int steps = jsb.getMaximum() - jsb.getMinimum();
		// A zoom window as wide as the scroll range (or wider) shows the whole bar and skips the
		// division by dDiff.
		if (dDiff <= Double.MIN_VALUE) // zoom window = all
		{
			scrollBarAdjustedBecauseZoom = true;
			jsb.setValue(0);
			jsb.setVisibleAmount(steps);
			scrollBarAdjustedBecauseZoom = false;
			return;
		}

		// Worked example: with a range width of 100, a zoom width of 25 and 200 steps, the visible
		// amount is 50. With the zoom starting 30 after the range begin, percentage is 30/75 = 0.4
		// and the value is 0.4 * 150 = 60.
		double percentage = (zoomWidth * steps) / srWidth;

		// A range width of 0 gives NaN; the scrollbar is then left unchanged.
		if (Double.isNaN(percentage)) {
			log4j.info("steps = " + steps + " zoomWidth = " + zoomWidth + " srWidth = " + srWidth);
			return;
		}

		if (percentage > steps) {
			percentage = steps;
		}

		int vamount = (int) Math.ceil(percentage);

		percentage = (zm.getZoomXBegin(Const.Scale.SA_LEFT_BOTTOM) - sr.getBegin()) / dDiff;

		double value = percentage * (steps - vamount);

		// The flag makes adjustZoomLimitsFromScrollBar ignore the change events caused by these
		// programmatic updates.
		scrollBarAdjustedBecauseZoom = true;
		// The scrollbar model keeps value plus extent within the maximum. When the extent shrinks
		// it is set first; when it grows the value is set first, so the intermediate state is not
		// clamped.
		if (vamount < jsb.getVisibleAmount()) {
			jsb.setVisibleAmount(vamount);
			jsb.setValue((int) value);
		} else {
			jsb.setValue((int) value);
			jsb.setVisibleAmount(vamount);
		}
		scrollBarAdjustedBecauseZoom = false;
	}

	/**
	 * This method is used to adjust the zoom window to the scrollbar.
	 */
	@Override
	void adjustZoomLimitsFromScrollBar() {
		if (scrollBarAdjustedBecauseZoom){
	        return;
        }

		int sbWidth = jsb.getMaximum() - jsb.getMinimum();
		double dist = jsb.getValue() - jsb.getMinimum();
		// Converts the scrollbar position to a percentage from 0 to 100. For example, min 0, max
		// 200 and value 60 give 30.
		double percentage = (dist * 100) / sbWidth;

		IChartView chartView = getChartView();
		chartView.scrollZoomWindow(percentage);
	}

	@Override
	public void paint(final Graphics g) {
		super.paint(g);

		Graphics2D g2 = (Graphics2D) g;

		IChartView chartView = getChartView();
		IChartProperties chartProps = chartView.getChartProperties();
		g2.setPaint(chartProps.getAxisBackground());
		g2.fillRect(0, 0, getWidth(), getHeight());

		// The background is filled first and children are painted before the axis, so the axis
		// drawing goes on top of the scrollbar.
		paintChildren(g2);
		g2.setColor(chartProps.getForeground());

		// Gitterpositionen berechnen.
		getXGridLocations();

		// Label und Legende erzeugen -----------------------------------------

		xLegendModel.calcPositions(g, getBounds());
		XAxisAreaPainter xAxisAreaPainter = new XAxisAreaPainter(chartView, scaleAssign, getBounds(), ticLabelsModel,
				cm, xLegendModel);
		xAxisAreaPainter.paintAll(g2);
	}

	@Override
	public void dispose() {
		ticLabelsModel = null;
		xLegendModel = null;
		cm = null;
		ticLabels = null;
		super.dispose();
	}
}
