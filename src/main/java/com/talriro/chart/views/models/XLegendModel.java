package com.talriro.chart.views.models;

import com.talriro.chart.base.AxisStyle;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IContentProvider;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.base.LegendItem;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Contains information about the x axis legend entities. The size and elements
 * positions depends from the size of the view, so this information can be
 * changed during the resize operations.
 *
 */
public final class XLegendModel {
	/**
	 * Length of the bold line in the legend before the name.
	 */
	public static final int LEGEND_LINE_WIDTH = 28;
	/**
	 * Maximal width of all legend elements. After this value no new elements
	 * should be added.
	 */
	private static final int LEGEND_MAX_WIDTH = 350;
	/**
	 * Distance between two neighbor legend elements.
	 */
	public static final int DIST_BETWEEN_LEGENDS = 10;
	/**
	 * Distance between rows if the legend is too long and is placed in more than
	 * one row.
	 */
	public static final int DIST_BETWEEN_ROWS = 2;
	/**
	 * This is a distance between the x value of a row (point ptLine) and the text
	 * of the legend (point ptLabel).
	 */
	private static final int DIST_BETWEEN_LINE_STRING = 2;
	/**
	 * The <code>IContentProvider</code> is a data model container that provides
	 * the content of the elements, contained in the view. Every legend view
	 * redraws it's content depending on session modifications. In case of
	 * modifications a new <code>IContentProvider</code> should be set to get
	 * correct rendering content.
	 */
	private IContentProvider contentProvider;
	/**
	 * Describes to which axis this legend is assigned.
	 */
	private Const.Scale scaleAssign;
	/**
	 * Holds the width of all legend elements including distances between two
	 * neighbor legends.
	 */
	private int xExtend;
	/**
	 * Holds the height of all legend elements.
	 */
	private int yExtend;
	/**
	 * The elements the define the location of the legend.
	 */
	private List<LegendElement> legendPositions;

	/**
	 * Constructor.
	 *
	 * @param theContentProvider
	 *          representing the data stored in the view to display.
	 */
	public XLegendModel(final IContentProvider theContentProvider,
		final Const.Scale aScaleAssign) {
		this.contentProvider = theContentProvider;
		this.scaleAssign = aScaleAssign;
	}

	/**
	 * @return width of the whole legend.
	 */
	public int getXExtend() {
		return xExtend;
	}

	/**
	 * @return height of the whole legend.
	 */
	public int getYExtend() {
		return yExtend;
	}

	/**
	 * @return a list of legend positions
	 */
	public List<LegendElement> getLegendPositions() {
		// Null until calcPositions runs for the first time.
		return legendPositions;
	}

	/**
	 * Calculates the exact positions of the legend elements for this view. This
	 * operation depends on other layout changes like resize operations.
	 *
	 * @param g
	 *          the given graphical context
	 * @param bounds
	 *          the bounds of the panel
	 */
	public void calcPositions(final Graphics g, final Rectangle bounds) {
		// The list is replaced before the early returns, so a null g or a hidden legend leaves an
		// empty list, not the positions of an earlier call.
		legendPositions = new ArrayList<LegendElement>();
		if (g == null) {
			return;
		}
		IChartProperties chartProps = contentProvider.getChartProperties();
		IDataSource ds = contentProvider.getDataSource();
		AxisStyle as = chartProps.getXAxisStyle(this.scaleAssign);
		if (!as.hasLegend()) {
			return;
		}

		g.setFont(as.getTextFont());
		FontMetrics fm = g.getFontMetrics();
		int he = fm.getHeight();
		int d = fm.getDescent();
		String legendName = null;
		int noRows = 1;
		// Centers the legend horizontally using xExtend from calcExtends, which must run first.
		// Both methods use the same element widths and row-break rule, so rows break at the same
		// items.
		int xStart = (bounds.width - xExtend) / 2;
		int xStartElem = xStart;
		int yName = 0;
		int yLine = 0;
		int elemLenght = 0;
		int lineLenght = 0;
		Point ptStartLine = null;
		Point ptEndLine = null;
		Point ptName = null;
		LegendElement legendElem = null;

		Collection<LegendItem> legendLines = chartProps.getLegendItems(ds);
		for (LegendItem lm : legendLines) {
			legendName = lm.getName();
			// Element width is line plus gap plus text. A name of 100 px gives 2 + 28 + 100 = 130.
			elemLenght = DIST_BETWEEN_LINE_STRING + LEGEND_LINE_WIDTH +
				fm.stringWidth(legendName);
			lineLenght += elemLenght;

			// lineLenght already holds the trailing gap of the previous element, just like the sum
			// in calcExtends.
			if (lineLenght > this.xExtend) {
				lineLenght = elemLenght;
				noRows++;
				xStartElem = xStart;
			}
			// Baseline of the current row. With height 15 and descent 3, row 2 gives 30 + 2 - 3 =
			// 29, and the line is drawn a third of the height above it, at 24.
			yName = noRows * he + (noRows - 1) * DIST_BETWEEN_ROWS - d;
			yLine = yName - he / 3;

			ptStartLine = new Point(xStartElem, yLine);
			ptEndLine = new Point(xStartElem + LEGEND_LINE_WIDTH, yLine);
			ptName = new Point(xStartElem + LEGEND_LINE_WIDTH +
				DIST_BETWEEN_LINE_STRING, yName);
			legendElem = new LegendElement(lm, ptStartLine, ptEndLine, ptName);

			legendPositions.add(legendElem);
			lineLenght += DIST_BETWEEN_LEGENDS;
			// The next element starts after this one and its gap.
			xStartElem = xStart + lineLenght;
		}
	}

	/**
	 * Calculates the width and height of the whole legend bounds in pixels.
	 *
	 * @param g
	 *          The graphics context for the component.
	 */
	public void calcExtends(final Graphics g) {
		// A null g keeps the previous extents. A hidden legend resets them to 0.
		if (g == null) {
			return;
		}
		this.xExtend = 0;
		this.yExtend = 0;
		IChartProperties chartProps = contentProvider.getChartProperties();
		AxisStyle as = chartProps.getXAxisStyle(scaleAssign);
		if (!as.hasLegend()) {
			return;
		}
		g.setFont(as.getTextFont());
		FontMetrics fm = g.getFontMetrics();
		int he = fm.getHeight();
		String legendName = null;
		int noRows = 1;
		int legendElemWidth = 0;
		int locXExtend = 0;

		IDataSource ds = contentProvider.getDataSource();
		Collection<LegendItem> legendLines = chartProps.getLegendItems(ds);
		for (LegendItem lm : legendLines) {
			legendName = lm.getName();
			legendElemWidth = DIST_BETWEEN_LINE_STRING + LEGEND_LINE_WIDTH +
				fm.stringWidth(legendName);
			locXExtend += legendElemWidth;

			// An element that does not fit starts a new row and becomes its first element. This
			// also happens to a first element wider than LEGEND_MAX_WIDTH.
			if (locXExtend > LEGEND_MAX_WIDTH) {
				locXExtend = legendElemWidth;
				noRows++;
			}
			// Widths 130 and 180 give 130, then 130 + 10 + 180 = 320 on one row. A further 80
			// gives 410 > 350, so a second row starts at 80.
			this.xExtend = Math.max(this.xExtend, locXExtend);
			locXExtend += DIST_BETWEEN_LEGENDS;
		}

		// Is multi line legend?
		if (noRows > 1) {
			// With more than one row the full maximal width is reserved, and calcPositions uses it
			// as its row limit.
			this.xExtend = LEGEND_MAX_WIDTH;
		}
		// Two rows of 15 px with DIST_BETWEEN_ROWS between them give 32.
		this.yExtend = (noRows * he) + (noRows - 1) * DIST_BETWEEN_ROWS;
	}
}
