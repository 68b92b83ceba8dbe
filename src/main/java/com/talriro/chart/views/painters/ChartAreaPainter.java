package com.talriro.chart.views.painters;

import com.talriro.chart.base.AntialiasingConfiguration;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartLayout;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IContentProvider;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.base.ILinePainter;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.IXGridProvider;
import com.talriro.chart.base.IYGridProvider;
import com.talriro.chart.base.IZoneProvider;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.cursor.CursorPosition;
import com.talriro.chart.deco.IDecoration;
import com.talriro.chart.views.models.CalendarElement;
import com.talriro.chart.views.models.TicElement;
import com.talriro.chart.views.transf.LgTransformer;
import com.talriro.chart.views.transf.LinearTransformer;
import com.talriro.jfc.utility.SomeUtilities;
import com.talriro.jfc.utility.styles.LineStyle;
import com.talriro.jfc.utility.styles.RenderedSymbol;
import com.talriro.utility.Localizer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The chart area painter is responsible for all painting in the chart area. This
 * includes the backgrounds, the grid, the cursor and the data rows.
 */
public final class ChartAreaPainter {

	/**
	 * The content provider that delivers all the data.
	 */
	private IContentProvider contentProvider;

	/**
	 * The chart properties. Used to create filter for the signals and to claim 
	 * line colors and any representation information (bar, lines, dot...).
	 */
	private IChartProperties chartProps;

	/**
	 * The layout manager keeps the size and position information of the chart.
	 */
	private IChartLayout cl;

	/**
	 * The zoom manager.
	 */
	private ZoomManager zm;
	
	/**
	 * The element that produces the grid lines related to the X axis.
	 */
	private IXGridProvider xGridServer;
	
	/**
	 * The element that produces the grid lines related to the Y axis.
	 */
	private IYGridProvider yGridServer;
	
	/**
	 * The data source containing the signals.
	 */
	private IDataSource ds;

	/**
	 * The signals currently visible (visible and assigned the SA_LEFT_BOTTOM.)
	 */
	private List<String> leftVisibleRows;

	/**
	 * The signals currently visible (visible and assigned the SA_RIGHT_TOP.)
	 */
	private List<String>rightVisibleRows;

	/**
	 * The bounding rectangle of the painting (including gap.)
	 */
	private Rectangle bounds;

	/**
	 * Indicates whether this plot has the focus.
	 */
	private boolean hasFocus;

	/**
	 * The zoom window. May be null.
	 */
	private Rectangle zoomRect;

	/**
	 * The cursor position. May be null, a gap, or invalid.
	 */
	private CursorPosition cursorPosition;

	/**
	 * The color for painting the grid lines that represent a major interval.
	 */
	private Color majorGridColor;

	/**
	 * The color for painting the grid lines that represent a minor interval.
	 */
	private Color minorGridColor;

	/**
	 * Creates the chart area painter based on the content provider.
	 * 
	 * @param theContentProvider the content provider that delivers all the data
	 *   for the current paint cycle.
	 * @param theBounds the bounding rectangle of the paint area. 
	 * @param hasTheFocus indicates whether the chart area has the focus.
	 * @param theZoomRect the zoom window (canvas coordinates.) May be null.
	 * @param theCursorPosition the cursor position. May be a gap and/or invalid.
	 */
	public ChartAreaPainter(IContentProvider theContentProvider,
			Rectangle theBounds, boolean hasTheFocus,
			Rectangle theZoomRect, CursorPosition theCursorPosition) {

		// The bounds must not be null either, since every paint method reads their width and
		// height.
		if (theContentProvider == null)
			throw new IllegalArgumentException("Expected the content provider " +
					"not null. Found null!");

		contentProvider = theContentProvider;
		ds = contentProvider.getDataSource();
		chartProps = contentProvider.getChartProperties();
		leftVisibleRows = contentProvider.getLeftVisibleRows();
		rightVisibleRows = contentProvider.getRightVisibleRows();
		xGridServer = contentProvider.getXGridProvider();
		yGridServer = contentProvider.getYGridProvider(); 
		cl = contentProvider.getChartLayout();
		zm = contentProvider.getZoomManager();

		bounds = theBounds;
		hasFocus = hasTheFocus;
		zoomRect = theZoomRect;
		cursorPosition = theCursorPosition;
		minorGridColor = chartProps.getChartBackground();
		// Each background channel moves 30 toward the other end of its range: it is reduced if
		// above 30, otherwise raised. A white background (255,255,255) gives (225,225,225) and
		// black gives (30,30,30). Results always stay within 0..255, so the Color constructor
		// accepts them.
		minorGridColor = new Color(
				minorGridColor.getRed() > 30 
				? minorGridColor.getRed() - 30 
				: minorGridColor.getRed() + 30,
				minorGridColor.getGreen() > 30 
				? minorGridColor.getGreen() - 30 
				: minorGridColor.getGreen() + 30,
				minorGridColor.getBlue() > 30 
				? minorGridColor.getBlue() - 30 
				: minorGridColor.getBlue() + 30); 

		// The major color is derived from the minor color, not from the background, with a step of
		// 60. White gives minor 225, then major 165; black gives minor 30, then major 90. Values
		// stay within 0..255 here too.
		majorGridColor = new Color(
				minorGridColor.getRed() > 60 
				? minorGridColor.getRed() - 60 
				: minorGridColor.getRed() + 60,
				minorGridColor.getGreen() > 60 
				? minorGridColor.getGreen() - 60 
				: minorGridColor.getGreen() + 60,
				minorGridColor.getBlue() > 60 
				? minorGridColor.getBlue() - 60 
				: minorGridColor.getBlue() + 60); 
	}

	/**
	 * Paints the persistent part of the chart area to the specified layer image.
	 * That includes the chart background, the grid and the data rows. Cursor and
	 * zoom window are not painted here; they are painted separately over the layer.
	 * 
	 * @param layer the layer to be painted.
	 * 
	 * @return true if painting was stopped (no rows to paint), false if rows were 
	 *   painted normally.
	 */
	public boolean paintBase(Image layer)
	{
		// Initialize the graphics.
		Graphics2D g2 = (Graphics2D)layer.getGraphics();

		// The antialiasing set here is restored at the end, after the border, whether or not rows
		// were painted.
		AntialiasingConfiguration aConfig =
			chartProps.getChartAreaStyle().getAntialiasingConfig();
		
		aConfig.applyAntialiasing(g2, true);
		
		Paint bgPaint = paintBackground(g2);
		
		// If there are no rows to paint, paint an appropriate message and stop.
		boolean stopRowsPaint = paintMessage(g2);

		// When a message was shown, the grid, the zero zone and the rows are skipped, but the
		// border is still drawn.
		if (!stopRowsPaint) {

			// The grid must come before the zero zone so the dashed zero lines stay on top of the
			// grid lines.
			paintGrid(g2); // First grid, then 0 zone
			
			paintZeroZone(g2);
			
			// Get top and down rows.
			List<IDataRow> allFrontRows = new ArrayList<IDataRow>();
			List<IDataRow> allBackRows = new ArrayList<IDataRow>();

			Map<String,Const.Scale> drScales = new HashMap<String,Const.Scale>();

			int leftVisibleRowSize = leftVisibleRows.size();
			int rightVisibleRowSize = rightVisibleRows.size();
			
			IDataRow dr = null;
			String drName = null;
			
			// Rows are grouped only by z-order, and the visible-list order is kept within each
			// group. A name present in both lists is painted twice, and both paints use the right
			// scale because the later put overwrites the map entry.
			for (int i = 0; i < leftVisibleRowSize; ++i) {

				drName = leftVisibleRows.get(i);
				dr = ds.getDataRow(drName);
				
				if (dr.getZOrder() == IDataRow.ZOrder.UP_FRONT)
					allFrontRows.add(dr);
				else
					allBackRows.add(dr);

				drScales.put(dr.getName(), Const.Scale.SA_LEFT_BOTTOM);
			}

			for (int i = 0; i < rightVisibleRowSize; ++i) {

				drName = rightVisibleRows.get(i);
				dr = ds.getDataRow(drName);
				
				if (dr.getZOrder() == IDataRow.ZOrder.UP_FRONT)
					allFrontRows.add(dr);
				else
					allBackRows.add(dr);

				drScales.put(dr.getName(), Const.Scale.SA_RIGHT_TOP);
			}

			// First, paint all DataRows that are drawn behind the rest of the plot.
			Const.Scale scale = Const.Scale.SA_LEFT_BOTTOM;
			// There are four passes in this order: back-row lines, back-row points, front-row
			// lines, front-row points. Points follow lines within each group so markers lie on top
			// of the lines, and everything of a front row covers every back row.
			for (IDataRow row : allBackRows) {
				scale = drScales.get(row.getName());
				paintDataRow(g2, row, scale, bgPaint, false);
			}

			// Second, paint the data points of all DataRows that are drawn behind 
			// the rest of the plot.
			for (IDataRow row : allBackRows) {
				scale = drScales.get(row.getName());
				paintDataRow(g2, row, scale, bgPaint, true);
			}
			
			// Third, paint all DataRows that are drawn in front of the rest of the plot.
			for (IDataRow row : allFrontRows) {
				scale = drScales.get(row.getName());
				paintDataRow(g2, row, scale, bgPaint, false);
			}

			// Fourth, paint the data points of all DataRows that are drawn in front  
			// of the rest of the plot.
			for (IDataRow row : allFrontRows) {
				scale = drScales.get(row.getName());
				paintDataRow(g2, row, scale, bgPaint, true);
			}
		}
		
		// draw border
		paintBorder(g2);
		
		aConfig.restoreAntialiasing(g2);
		g2.dispose();
		
		return stopRowsPaint;
	}

	/**
	 * Paints the background.
	 * 
	 * @param 	g2 the transformed Graphics Object.
	 * @return 	the paint that was used
	 * 			(to be used later, if needed, in the paintRows)
	 */
	private Paint paintBackground(Graphics2D g2)
	{
		Color backGroundColor = chartProps.getChartBackground();

		g2.setBackground(backGroundColor);
		
		// Without a gradient, both ends use the same color, so the fill is solid but is still a
		// Paint for the row painters. With a gradient, it runs from the bottom-left to a brighter
		// top-right.
		Paint bgPaint = chartProps.isBackgroundGradient() ? 
			new GradientPaint(0, bounds.height, backGroundColor,
							  bounds.width, 0,  backGroundColor.brighter()) :
			new GradientPaint(0, bounds.height, backGroundColor,
							  bounds.width, 0, backGroundColor);
		
		g2.setPaint(bgPaint);
		g2.fillRect(0, 0, bounds.width, bounds.height);
		return bgPaint;
	}

	/**
	 * Whether the log axis of the given scale spans negative and positive values.
	 */
	private boolean isLogAxisSigned(Const.Scale sa)
	{
		// The log axis is X in a vertical histogram and Y otherwise.
		if (chartProps.isHistogram() && chartProps.isVertical())
			return zm.isZoomXValid(sa) && zm.getZoomXBegin(sa) * zm.getZoomXEnd(sa) < 0;
		return zm.isZoomYValid(sa) && zm.getZoomYBegin(sa) * zm.getZoomYEnd(sa) < 0;
	}

	/**
	 * Checks if there are any rows to be painted. If that's not the case, 
	 * paints one of the following messages:
	 * + "No data (linear scale)" in Y axis linear mode and no data;
	 * + "No data (log scale)" in Y axis logarithmic mode and no data;
	 * + "Cannot plot pos. and neg. values simultaneously on log scale" in 
	 *   logarithmic mode, and one zoom bound of the log axis being positive and 
	 *   the other negative.
	 * @param g2 the transformed Graphics Object.
	 * 
	 * @return true if a message was printed, false if data can be printed.
	 */
	private boolean paintMessage (Graphics2D g2)
	{
		// If there are no rows to paint, paint an appropriate message and stop.
		int leftVisibleRowSize = leftVisibleRows.size();
		int rightVisibleRowSize = rightVisibleRows.size();
		
		String information = null;
		boolean stopPaint = false; // rows ready for paint
		
		if ( leftVisibleRowSize == 0 && rightVisibleRowSize == 0)
		{
			// We have no data to paint.
			if (chartProps.getRepresentation() == IChartProperties.LINEAR_REPREZENTATION)
				information = Localizer.localize(this, "no_data_linear_scale", 
						"No data (linear scale)");
			else
				information = Localizer.localize(this, "no_data_log_scale", 
						"No data (log scale)");
				
		} else if ( chartProps.getRepresentation() == IChartProperties.LOG_REPREZENTATION &&
				    (isLogAxisSigned(Const.Scale.SA_LEFT_BOTTOM) || isLogAxisSigned(Const.Scale.SA_RIGHT_TOP))
  			) {

			information = Localizer.localize(this, "log_represention_imposible",
					"Cannot plot pos. and neg. values simultaneously on log scale");
		}
		
		if (information != null) {
			
			// stop during paintRows and compute draw location
			stopPaint = true;
			
			g2.setFont(chartProps.getAxisDecorationsFont());
			g2.setColor(chartProps.getForeground());
			
			int i, wi;
			wi = g2.getFontMetrics().stringWidth(information);
			// The text is centered horizontally; text wider than the bounds gets a negative x and
			// is cut on both sides. The baseline sits at half height.
			i = (bounds.width - wi)/2;
			
			g2.drawString(information, i, bounds.height/2);
		} 

		// Set the tool-tip for histogram.
		if (chartProps.isHistogram()) {
			String msgHisto = (String) ds.get(Const.K_HIST_MSG);
			contentProvider.setToolTipText(msgHisto);
		}
		
		return stopPaint;
	}

	/**
	 * Paints the zero line over the whole bound area.
	 * @param g2 the transformed Graphics Object.
	 * */
	private void paintZeroZone (Graphics2D g2)
	{
		if (chartProps.getRepresentation() == IChartProperties.LINEAR_REPREZENTATION)
			return; // if we are in linear mode, no zero zone shown
		
		ITransformer transformer = contentProvider.getTransformer(); 
		// The transformer must carry an IZoneProvider under this key; the cast and the calls below
		// rely on it.
		IZoneProvider zoneProvider = (IZoneProvider) transformer.get(LgTransformer.ZONE_PROVIDER);
		// The dash pattern draws 8 px, then skips 8 px.
		Stroke stroke =
		      new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 0,
		      new float[] {8, 8}, 0);
		
		g2.setColor(majorGridColor);
		g2.setStroke(stroke);
		
		int zzL = zoneProvider.getZeroZoneLocation();
		int zzH = zoneProvider.getZeroZoneHeight();

		// Middle and center draw two lines symmetric about the mid-line. For example, a height of
		// 200 and a zone height of 20 give y = 90 and y = 110. Any other value draws
		// nothing.
		switch (zzL)
		{
			case IZoneProvider.TOP :
				g2.drawLine(0, zzH, bounds.width, zzH);
				break;
			case IZoneProvider.Y_MIDDLE :
				g2.drawLine(0, (bounds.height - zzH) / 2, bounds.width,
							(bounds.height - zzH) / 2);
				g2.drawLine(0, (bounds.height + zzH) / 2, bounds.width,
							(bounds.height + zzH) / 2);
				break;
			case IZoneProvider.BOTTOM :
				g2.drawLine(0, bounds.height - zzH, bounds.width, bounds.height - zzH);
				break;
			case IZoneProvider.LEFT :
				g2.drawLine(zzH, 0, zzH, bounds.height);
				break;
			case IZoneProvider.X_MIDDLE :
				g2.drawLine((bounds.width - zzH) / 2, 0, (bounds.width - zzH) / 2,
							bounds.height);
				g2.drawLine((bounds.width + zzH) / 2, 0, (bounds.width + zzH) / 2,
							bounds.height);
				break;
			case IZoneProvider.RIGHT :
				g2.drawLine(bounds.width - zzH, 0, bounds.width - zzH, bounds.height);
				break;
			default :
				// nothing
		}
		
		// restore the stroke
        g2.setStroke(new BasicStroke());
	}
		
	/**
	 * Paints the focus rectangle, if the plot has the focus.
	 * @param g2 the transformed Graphics Object.
	 */
	public void paintFocusRectangle(Graphics2D g2)
	{
		if (hasFocus)
			SomeUtilities.paintFocusRectangle(g2,
					bounds, chartProps.getChartBackground());
	}
	
	/**
	 * Paints the border of the plot.
	 * 
	 * @param g2 the transformed Graphics Object.
	 */
	private void paintBorder(Graphics2D g2)
	{
		Color tmpColor = g2.getColor();
		g2.setColor(majorGridColor);
		// Width and height minus one keep the right and bottom edges inside the layer.
		g2.drawRect(0, 0, bounds.width - 1, bounds.height - 1);
		g2.setColor(tmpColor);
	}
	
	/**
	 * Paints the zoom window rectangle.
	 * 
	 * @param g2 the transformed Graphics Object.
	 */
	public void paintZoomWindow(Graphics2D g2)
	{
		if ( zoomRect != null) {
			g2.setColor(Color.blue);
			g2.setStroke(LineStyle.getStroke(LineStyle.Style.SOLID, RenderedSymbol.Thickness.THIN));
			g2.drawRect(zoomRect.x, zoomRect.y, zoomRect.width, zoomRect.height);
		}
	}

	/**
	 * Paints the cursor at the position given in the constructor.
	 * 
	 * @param g2 the transformed Graphics Object.
	 * @param stop if true, exits paint
	 */
	public void paintCursor(Graphics2D g2, boolean stop)
	{
		IDecoration cursorDecoration = null;
		
		if (stop || cursorPosition == null || !(cursorPosition.isValid()))
			return;
		
		cursorDecoration = chartProps.getCursor(); 
		if (cursorDecoration == null)
			return;
		
		g2.setColor(Color.green);
		
		ITransformer transformer = contentProvider.getTransformer();
		IDataPoint cursorDp = cursorPosition.getDp();

		// Do not paint gaps.
		if (cursorDp.isGap())
			return;
		
		Point p = transformer.getGraphicCoords(cursorDp,
				cursorPosition.getScaleAssign(), zm, cl); 

		// Only paint the cursor if it lies within the visible chart area or
		// up to 20 pixels outside of any of its edges.
		if ((p != null) && (p.x > -20) && (p.y > -20) && 
			(p.x < bounds.width + 20) && (p.y < bounds.height + 20))
			cursorDecoration.paint(g2, p, bounds);
	}
	
	/**
	 * Paints a given DataRow. A line is drawn between points.
	 * 
	 * @param g2			the transformed Graphics Object.
	 * @param dr			the DataRow to be painted.
	 * @param scaleAssign 	defines if the row is assigned to the left or right scale.
	 * @param backgroundPaint the background paint object.
	 * @param paintDataPoints indicates if the data point should be painted. In this case
	 * 			it is added a decoration to the data points.
	 */
	private void paintDataRow(Graphics2D g2, IDataRow dr, Const.Scale scaleAssign, 
					Paint backgroundPaint, boolean paintDataPoints)
	{
		ILinePainter lineRenderer = chartProps.getLineRenderer(dr);
		
		if (lineRenderer == null)
			return; // no line renderer provided
		
		// The bar width is set on every call, so a width left from a histogram paint is reset to
		// null when the chart is not a histogram.
		if (lineRenderer instanceof AbstractLinePainter)
		{
			AbstractLinePainter alr = (AbstractLinePainter) lineRenderer;
			
			// Support for 2D histograms. In this case Abstract Line
			// renderers need to know the current bar width.
			if (chartProps.isHistogram())
				alr.setBarWidth(new Double(chartProps.getBarWidth()));
			else
				alr.setBarWidth(null);
		}

		ITransformer transf = contentProvider.getTransformer();
		
		/*
		 * Support for normal distribution version of histograms. A histogram
		 * row that has only zeros is drawn with a linear transformer when the
		 * chart is in log representation.
		 */
		if (chartProps.getRepresentation() == IChartProperties.LOG_REPREZENTATION) {
			// A normal-distribution row of only zeros has no logarithm, so it is drawn with a
			// linear transformer instead.
			if  (chartProps.isHistogram() && 
				 dr.getName().endsWith(Const.NORM_DISTR_NAME) &&
				 Boolean.TRUE.equals(dr.get(Const.K_HAS_ONLY_ZEROS)))
				transf = new LinearTransformer();
		}
		
		lineRenderer.paint(g2, dr, zm, scaleAssign, bounds, transf, 
				backgroundPaint, paintDataPoints, chartProps);
	}

	/**
	 * Paints the grid lines of the chart.
	 * @param g2			the transformed Graphics Object.
	 */
	private void paintGrid(Graphics2D g2)
	{
		if (chartProps.isShowYGrid())
			paintYGrid(g2);
		if (chartProps.isShowXGrid())
		{
			if (chartProps.isXAxisDateMode())
				paintXGridTimeMode(g2);
			else
				paintXGridIndexMode(g2);		
		}
	}

	/**
	 * Paints the horizontal grid lines of the Y axis. The grid is 
	 * provided by the IYGridProvider object assigned to this class. 
	 * @param g2			the transformed Graphics Object.
	 */
	private void paintYGrid(Graphics2D g2)
	{
		// retrieve the grid information
		List<?> gridLocations = yGridServer.getYGridLocations();
		
		// set the grid color
		g2.setColor(minorGridColor);
		
		Iterator<?> it = gridLocations.iterator(); 

		// paint grid lines
		TicElement elem = null;
		Point pt = null;
		while (it.hasNext())
		{
			// Grid entries must be TicElements; entries without a tic point are skipped.
			elem = (TicElement) it.next();
			pt = elem.getPtTic();
			if (pt != null)
				g2.drawLine(0, pt.y, bounds.width, pt.y);
		}
	}

	/**
	 * Paints the grid of the horizontal axis when the X axis is not in date mode.
	 * The grid is provided by the IXGridProvider object assigned to this class.
	 * @param g2			the transformed Graphics Object.
	 */
	private void paintXGridIndexMode(Graphics2D g2)
	{
		// retrieve the grid information
		List<?> gridLocations = xGridServer.getXGridLocations();
		
		// set the grid color
		g2.setColor(minorGridColor);
		
		Iterator<?> it = gridLocations.iterator(); 

		// paint grid lines
		TicElement elem = null;
		Point pt = null;
		while (it.hasNext())
		{
			elem = (TicElement) it.next();
			pt = elem.getPtTic();
			if (pt != null) { 
				// X tic points come in canvas coordinates and are shifted by the layout's x
				// origin; Y tics and date-mode strips are used as given.
				int xValue = pt.x - cl.getDimx0(); 	// shift into chart area coordinates
				g2.drawLine(xValue, 0, xValue, bounds.height);
			}
		}
	}

	/**
	 * Paints the grid of the horizontal axis when the X axis is in date mode.
	 * The grid is provided by the IXGridProvider object assigned to this class.
	 * 
	 * @param g2	the transformed Graphics Object.
	 */
	private void paintXGridTimeMode(Graphics2D g2)
	{
		List<?> grid = xGridServer.getXGridLocations();		
		Iterator<?> it = grid.iterator();
		CalendarElement strip = null;
		while (it.hasNext()) {
			strip = (CalendarElement) it.next();
			// Only date mode distinguishes major lines; index mode and the Y grid use the minor
			// color throughout.
			if (strip.isMajor())
				g2.setColor(majorGridColor);
			else 
				g2.setColor(minorGridColor);
			g2.drawLine(strip.getX(), 0, strip.getX(), bounds.height);
		}
	}
}
