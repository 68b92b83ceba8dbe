package com.talriro.chart.views;

import com.talriro.chart.base.AxisStyle;
import com.talriro.chart.base.ChartViewEvent;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartLayout;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.base.IParetoProperties;
import com.talriro.chart.base.IPointPainter;
import com.talriro.chart.base.ITooltipProvider;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.IXGridProvider;
import com.talriro.chart.base.IYGridProvider;
import com.talriro.chart.base.IZoneProvider;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.cursor.CursorPosition;
import com.talriro.chart.sync.ZoomSynchronizer;
import com.talriro.chart.views.models.CalendarModel;
import com.talriro.chart.views.models.XTicLabelsModel;
import com.talriro.chart.views.models.YTicLabelsModel;
import com.talriro.chart.views.painters.AbstractLinePainter;
import com.talriro.chart.views.painters.ChartAreaPainter;
import com.talriro.chart.views.painters.ParetoBarPainter;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * The central part of the chart visualization without axes but including
 * zero zone and data points.
 * 
 */
final class ChartArea extends Area implements MouseMotionListener,
        MouseWheelListener, KeyListener, FocusListener, ComponentListener,
        IXGridProvider, IYGridProvider, IZoneProvider {

    /** Serialization ID for the class. */
    private static final long serialVersionUID = 1L;

    /** Log4J logger: */
    private static Logger logger4j = Logger.getLogger(ChartArea.class);

    /** The height of the zone which represents the zero of the y axis,
     *  as a multiple of the tic font height. */
    private static final double ZERO_ZONE_MULTIPLIER = 1.5;

    /** Current hover cursor position. */
    private CursorPosition cursorPosition;

    /** Mouse down location. */
    private Point ptMouseDown;

    /** Current zoom rectangle. */
    private Rectangle zoomRect;

    /** True if the zoom rectangle was dragged from right to left. */
    private boolean zoomInverseX;

    /** The flag indicates if a data point is clicked. */
    private boolean dpClicked = false;

    /** Related abstract action with double-clicked data point. */
    private AbstractAction dpAction;

    /** The scale assignment for the bottom X axis. */
    private Const.Scale xScaleAssign = Const.Scale.SA_LEFT_BOTTOM;
    /** The scale assignment for the left Y axis. */
    private Const.Scale yScaleAssign = Const.Scale.SA_LEFT_BOTTOM;

    /** The logic model to compute the X tic label values and positions. */
    private XTicLabelsModel xTicLabelsModel = null;
    /** The logic model to compute the Y tic label values and positions. */
    private YTicLabelsModel yTicLabelsModel = null;

    /** The model for the calendar mode of the x axis. */
    private CalendarModel cm = null;

    /** True if and only the zero-zone is represented on the images. */
    private boolean isZeroZone2BeRepresented = true;

    /** The base layer image of the chart. */
    private Image baseLayer;

    /** The flag returned by the base painting and passed to the cursor
     *  painting. */
    private boolean stop = false;

    /** The flag avoids that the chart view is stated changed more than one 
     *  time at resize. */
    private boolean firstTimeResize = true;

    /**
     * Creates a new chart area.
     * 
     * @param chartView
     *            The related data visualization.
     */
    public ChartArea(ChartView chartView) {
        super(chartView);
        cursorPosition = new CursorPosition(chartView);
        // Painting goes through the cached base layer image plus a dynamic overlay drawn each
        // time, so Swing's own double buffer is switched off.
        setDoubleBuffered(false);
        addMouseMotionListener(this);
        addMouseWheelListener(this);
        addKeyListener(this);
        addFocusListener(this);
        addComponentListener(this);

        // The models start with the default assignments; the setters below forward any change to
        // them.
        xTicLabelsModel = new XTicLabelsModel(chartView, xScaleAssign);
        yTicLabelsModel = new YTicLabelsModel(chartView, yScaleAssign);
        cm = new CalendarModel(chartView);
    }

    /**
     * Sets the scale assignment for the bottom X axis. The default value is
     * <code>SA_LEFT_BOTTOM</code>.
     * 
     * @param scaleAssign
     *            The new scale assignment.
     */
    public void setXScaleAssign(Const.Scale scaleAssign) {
        xScaleAssign = scaleAssign;
        xTicLabelsModel.setScaleAssign(scaleAssign);
    }

    /**
     * Sets the scale assignment for the left Y axis. The default value is
     * <code>SA_LEFT_BOTTOM</code>.
     * 
     * @param scaleAssign
     *            The new scale assignment.
     */
    public void setYScaleAssign(Const.Scale scaleAssign) {
        yScaleAssign = scaleAssign;
        yTicLabelsModel.setScaleAssign(scaleAssign);
    }

    /**
     * {@inheritDoc}
     * @return The grid positions which is a list of integer values for linear
     * or calendar mode. 
     */
    public List<?> getXGridLocations() {
        IChartView chartView = getChartView();
        IChartProperties chartProps = chartView.getChartProperties();
        Graphics g = getGraphics();
        if (chartProps.isXAxisDateMode()) {
            cm.calcGridPositions(g);
            disposeGraphics(g);
            return cm.getGridPositions();
        }
        boolean doLinear = true;
        // In log representation, X is non-linear only for a vertical histogram, while Y is linear
        // only in that same case. So in this representation exactly one axis is linear.
        if (chartProps.getRepresentation() == IChartProperties.LOG_REPREZENTATION) {
            if (chartProps.isHistogram() && chartProps.isVertical()) {
                doLinear = false;
            }
        }
        DoubleStrings[] ticLabels = getTicLabelsInValueMode(xScaleAssign,
                doLinear, true);
        // Positions must be computed before they are read back.
        xTicLabelsModel.calcXTicPositions(ticLabels, g);
        disposeGraphics(g);
        return xTicLabelsModel.getBottomTicPositions();
    }

    /**
     * {@inheritDoc}
     * @see #getXGridLocations()
     */
    public List<?> getYGridLocations() {
        IChartView chartView = getChartView();
        IChartProperties chartProps = chartView.getChartProperties();
        boolean doLinear = true;
        if (chartProps.getRepresentation() == IChartProperties.LOG_REPREZENTATION) {
            if (!chartProps.isHistogram() || (chartProps.isHistogram()
                    && !chartProps.isVertical())) {
                doLinear = false;
            }
        }
        DoubleStrings[] ticLabels = getTicLabelsInValueMode(yScaleAssign,
                doLinear, false);
        Graphics g = getGraphics();
        yTicLabelsModel.calcYTicPositions(ticLabels, getBounds(), g);
        disposeGraphics(g);
        return yTicLabelsModel.getGridLocations();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(getPrefDimX1(), getPrefDimY1());
    }

    /**
     * {@inheritDoc}
     * @return The default value 100.
     */
    @Override
    public int getPrefDimX1() {
        return 100;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPrefDimY1() {
        IChartView chartView = getChartView();
        IChartProperties chartProps = chartView.getChartProperties();
        int h = chartProps.getPreferredChartAreaHeight();
        // Smaller preferred heights, including zero and negative values, are raised to 10 pixels.
        if (h < 10) {
            h = 10;
        }
        return h;
    }

    /**
     * Gets the height of the zero zone.
     *
     * @return The height of the zero zone.
     */
    public int getZeroZoneHeight() {
        Graphics g = getGraphics();
        // There are no graphics before the component is displayable, so the zone has no height
        // yet.
        if (g == null) {
            return 0;
        }
        IChartView chartView = getChartView();
        IChartProperties chartProps = chartView.getChartProperties();
        AxisStyle as = chartProps.getYAxisStyle(Const.Scale.SA_LEFT_BOTTOM);
        // The left axis tic font is always used, whatever yScaleAssign is. A font height of 13
        // gives (int) 19.5 = 19.
        g.setFont(as.getTicFont());
        FontMetrics fm = g.getFontMetrics();
        int height = (int) (fm.getHeight() * ZERO_ZONE_MULTIPLIER);
        g.dispose();
        return height;
    }

    /**
     * Gets the zero zone location.
     * 
     * @return The code which defines the zero zone location or 0 if
     * invisible.
     */
    public int getZeroZoneLocation() {
        if (isZeroZone2BeRepresented) {
            return getAbsolutZeroZoneLocation();
        }

        // A hidden zone reports the same NOT_VISIBLE_ZERO_ZONE as "no zone needed".
        return NOT_VISIBLE_ZERO_ZONE;
    }

    /**
     * Evaluates the visibility of the the area around the positive or negative 
     * zero extensions, depending on whether the zoom rectangle reaches it.
     * @param aZoomRect The zoom rectangle.
     */
    public void evaluateZeroZoneVisibility(Rectangle aZoomRect) {
        // This reads the zoom-dependent location, which is NOT_VISIBLE_ZERO_ZONE once the zone is
        // hidden. So a hidden
        // zone stays hidden through later zoom rectangles until some handler sets the flag back to
        // true.
        int zzL = getZeroZoneLocation();
        int zzH = getZeroZoneHeight();
        switch (zzL) {
        case NOT_VISIBLE_ZERO_ZONE:
            isZeroZone2BeRepresented = false;
            break;
        case TOP:
            // zero zone at the top
            isZeroZone2BeRepresented = aZoomRect.y < zzH;
            break;
        case Y_MIDDLE:
            isZeroZone2BeRepresented = true;
            break;
        case BOTTOM:
            // zero zone at the bottom
            isZeroZone2BeRepresented 
                    = (aZoomRect.y + aZoomRect.height) > (getHeight() - zzH);
            break;
        // LEFT, X_MIDDLE and RIGHT (vertical histograms) land here and always keep the zone visible.
        default:
            isZeroZone2BeRepresented = true;
            break;
        }
    }

    /**
     * Gets the absolute zero zone location, independent of the zoom.
     * 
     * @return The code which defines the zero zone location or 0 if zero
     *         zone is needless.
     */
    private int getAbsolutZeroZoneLocation() {
        IChartView chartView = getChartView();
        IChartProperties chartProps = chartView.getChartProperties();
        IDataSource ds = chartView.getDataSource();
        Iterator<String> it = chartView.getLeftVisibleRows().iterator();
        String rowName = null;
        IDataRow dr = null;
        boolean onlyZeros = true;
        boolean hasZeros = false;
        boolean hasPositives = false;
        boolean hasNegatives = false;

        while (it.hasNext()) {
            rowName = it.next();
            dr = ds.getDataRow(rowName);
            if (dr == null) {
                continue;
            }
            // onlyZeros is cleared only by an explicit FALSE, so rows lacking this key still count
            // as all zeros.
            if (Boolean.FALSE.equals(dr.get(Const.K_HAS_ONLY_ZEROS))) {
                onlyZeros = false;
            }
            Integer noZeros = (Integer) dr.get(Const.K_HAS_ZEROS);
            if (noZeros != null && noZeros.intValue() > 0) {
                hasZeros = true;
            }
            if (Boolean.TRUE.equals(dr.get(Const.K_HAS_POSITIVES))) {
                hasPositives = true;
            }
            if (Boolean.TRUE.equals(dr.get(Const.K_HAS_NEGATIVES))) {
                hasNegatives = true;
            }
        }

        // TOP means negatives with zeros, Y_MIDDLE only zeros, BOTTOM positives with zeros. LEFT,
        // X_MIDDLE and RIGHT are the same cases for a vertical histogram. With no rows or no zeros
        // the result is NOT_VISIBLE_ZERO_ZONE.
        if (!hasZeros) {
            return NOT_VISIBLE_ZERO_ZONE;
        }
        if (onlyZeros) {
            if (chartProps.isVertical() && chartProps.isHistogram()) {
                return X_MIDDLE;
            } else {
                return Y_MIDDLE;
            }
        }
        // When rows hold both positives and negatives, the positive case wins and the zone goes to
        // the bottom.
        if (hasPositives && hasZeros) {
            if (chartProps.isVertical() && chartProps.isHistogram()) {
                return LEFT;
            } else {
                return BOTTOM;
            }
        } else if (hasNegatives && hasZeros) {
            if (chartProps.isVertical() && chartProps.isHistogram()) {
                return RIGHT;
            } else {
                return TOP;
            }
        }
        return NOT_VISIBLE_ZERO_ZONE;
    }

    /**
     * Defines the action related with double-clicked data point.
     * 
     * @param aDpAction
     *            The new action.
     */
    public void setDataPointAction(AbstractAction aDpAction) {
        dpAction = aDpAction;
    }

    /**
     * Sets the current hover cursor position.
     * 
     * @param cp
     *            The new cursor position.
     */
    public void setCursor(CursorPosition cp) {
        cursorPosition = cp;
        repaint();
    }

    /**
     * Returns the current hover cursor position.
     * 
     * @return The current cursor position.
     */
    public CursorPosition getCursorPosition() {
        return cursorPosition;
    }

    /**
     * Moves the cursor through the data and changes the state of the cursor 
     * position.
     *
     * @param goCase
     *            The direction of the moving.
     * @see ChartAreaAction
     */
    private void moveCursor(ChartAreaAction goCase) {
        cursorPosition.moveCursor(goCase);
        // No event is sent if the move leaves the cursor invalid.
        if (!cursorPosition.isValid()) {
            return;
        }
        IChartView chartView = getChartView();
        chartView.stateChanged(new ChartViewEvent(this,
                ChartViewEvent.EventType.MOVE_CURSOR));
        // This runs after MOVE_CURSOR, so a HIDE_CURSOR event may follow it.
        makeCursorVisible();
    }

    /**
     * Computes physical graphic point coordinates from given data ones.
     * 
     * @param dp
     *            The given data point.
     * @param scaleAssign
     *            The related axis scale.
     * @return The appropriate graphic point or <code>INVALID_GRAPHIC_POINT
     *         </code>.
     */
    private Point getGraphicCoords(IDataPoint dp,
            final Const.Scale scaleAssign) {
        IChartView chartView = getChartView();
        ZoomManager zm = chartView.getZoomManager();
        IChartLayout cl = chartView.getChartLayout();
        ITransformer transformer = chartView.getTransformer();
        // Without a transformer no coordinates can be computed, so this fails loudly.
        if (transformer == null) {
            throw new IllegalStateException("Could not find any transformer!");
        }
        return transformer.getGraphicCoords(dp, scaleAssign, zm, cl);
    }

    /**
     * Notifies the chart view if the cursor lies outside the visible area.
     */
    private void makeCursorVisible() {
        if (!cursorPosition.isValid()) {
            return;
        }
        Point pt = getGraphicCoords(cursorPosition.getDp(),
                cursorPosition.getScaleAssign());
        // The invalid point is compared by identity with the shared constant.
        if (pt == ITransformer.INVALID_GRAPHIC_POINT) {
            return;
        }
        // The bounds are strict, so a point on the left or top edge, or at width or height, counts
        // as outside and triggers HIDE_CURSOR.
        if (pt.x > 0 && pt.x < getSize().width && pt.y > 0
                && pt.y < getSize().height) {
            return;
        }
        IChartView chartView = getChartView();
        chartView.stateChanged(new ChartViewEvent(this,
                ChartViewEvent.EventType.HIDE_CURSOR));
    }

    /**
     * Finds the closest data point to the clicked point.
     * 
     * @return The closest data point.
     */
    private CursorPosition detectDataPoint() {
        IChartView chartView = getChartView();
        IDataSource ds = chartView.getDataSource();
        IChartProperties chartProps = chartView.getChartProperties();
        List<String> cursorRows = chartView.getCursorRows();
        CursorPosition dpPosition = new CursorPosition(chartView);
        IParetoProperties paretoProps = chartProps.getParetoProperties();

        // The presence of pareto properties alone selects bar hit testing over the nearest-point
        // search.
        if (paretoProps == null) {
            detectDataPointClassic(ds, chartProps, cursorRows, dpPosition);
        } else {
            detectBarDataPoint(ds, chartProps, cursorRows, dpPosition);
        }
        return dpPosition;
    }

    /**
     * Gets the data point in assistance with the mouse position for the
     * classic (non-pareto) case, where the renderer uses points.
     * @param ds The datasource of the chart.
     * @param chartProps The chart properties.
     * @param cursorRows The rows to consider.
     * @param dpPosition The resulting data point position.
     */
    private void detectDataPointClassic(final IDataSource ds, 
            final IChartProperties chartProps, final List<String> cursorRows, 
            final CursorPosition dpPosition) {
        Point pt;

        int diff = Integer.MAX_VALUE; // current minimal distance

        for (int i = 0; i < cursorRows.size(); i++) {
            String rowName = cursorRows.get(i);
            IDataRow dr = ds.getDataRow(rowName);

            for (int j = 0; j < dr.getCount(); j++) {
                IDataPoint dp = dr.getDataPoint(j);
                if (dp.isGap()) {
                    continue;
                }

                // A row shown on the left/bottom scale uses it; every other row is mapped with the
                // right/top scale.
                Const.Scale scaleAssign = chartProps.isRowVisible(dr, 
                        Const.Scale.SA_LEFT_BOTTOM)
                        ? Const.Scale.SA_LEFT_BOTTOM
                        : Const.Scale.SA_RIGHT_TOP;
                pt = getGraphicCoords(dp, scaleAssign);
                // Points mapped above the area are never picked.
                if (pt.y < 0) {
                    continue;
                }

                int sqrDist = (pt.x - ptMouseDown.x) * (pt.x - ptMouseDown.x)
                        + (pt.y - ptMouseDown.y) * (pt.y - ptMouseDown.y);

                // take this data point if it is closer to the mouse point
                // than the best one so far and within the catch radius
                if ((sqrDist < diff) && (sqrDist < 20)) {
                    diff = sqrDist;
                    dpPosition.setDp(dp);
                    dpPosition.setDr(dr);
                    dpPosition.setScaleAssign(scaleAssign);
                    dpPosition.setIndex(j);
                    dpPosition.setValid(true);
                }
            }
        }
    }

    /**
     * Gets the data point in assistance with the mouse position for the
     * stacked bar case (all renderers must compute bounding boxes).
     * @param ds The datasource of the chart.
     * @param chartProps The chart properties.
     * @param cursorRows The rows to consider.
     * @param dpPosition The resulting data point position.
     */
    private void detectBarDataPoint(final IDataSource ds, 
            final IChartProperties chartProps, final List<String> cursorRows, 
            final CursorPosition dpPosition) {
        ZoomManager zm = getChartView().getZoomManager();
        ITransformer transformer = getChartView().getTransformer();

        for (int i = 0; i < cursorRows.size(); i++) {
            String rowName = cursorRows.get(i);
            IDataRow dr = ds.getDataRow(rowName);
            // Rows without a line renderer are skipped. Every renderer found must be an
            // AbstractLinePainter whose point renderers are ParetoBarPainters, or the casts throw.
            AbstractLinePainter alp = 
                    (AbstractLinePainter) chartProps.getLineRenderer(dr);
            if (alp == null) {
                continue;
            }

            for (int j = 0; j < dr.getCount(); j++) {
                IDataPoint dp = dr.getDataPoint(j);
                if (dp.isGap()) {
                    continue;
                }
                Const.Scale sa = chartProps.isRowVisible(dr,
                        Const.Scale.SA_LEFT_BOTTOM) 
                        ? Const.Scale.SA_LEFT_BOTTOM 
                        : Const.Scale.SA_RIGHT_TOP;
                IPointPainter pp = alp.getPointRenderer(dp);
                ParetoBarPainter pbp = (ParetoBarPainter) pp;
                Rectangle bb = pbp.computeBoundingBox(dp, zm, sa,
                        getBounds(), transformer, chartProps);
                boolean in = pbp.isPointIn(ptMouseDown, bb);
                // There is no break, so when bounding boxes overlap the last matching row and
                // point wins.
                if (in) {
                    dpPosition.setDp(dp);
                    dpPosition.setDr(dr);
                    dpPosition.setScaleAssign(sa);
                    dpPosition.setIndex(j);
                    dpPosition.setValid(true);
                }
            }
        }
    }

    /**
     * Handler for clicked mouse event.
     */
    private void clicked() {
        CursorPosition dpCursorPosition = detectDataPoint();
        if (dpCursorPosition.isValid()) {
            // The fields are copied into the existing cursor object, so the instance the area
            // holds keeps its identity.
            cursorPosition.setDp(dpCursorPosition.getDp());
            cursorPosition.setDr(dpCursorPosition.getDr());
            cursorPosition.setScaleAssign(dpCursorPosition.getScaleAssign());
            cursorPosition.setIndex(dpCursorPosition.getIndex());
            cursorPosition.setValid(true);
            // This flag is remembered for the double-click handling in mouseClicked.
            dpClicked = true;
            getChartView().stateChanged(new ChartViewEvent(this,
                    ChartViewEvent.EventType.CLICK_DP));
        } else {
            dpClicked = false;
        }
    }

    /**
     * Updates the zoom rectangle between the drag points; does nothing if
     * one of them is missing.
     * 
     * @param ptMouseUp
     *            The mouse up point.
     */
    private void calcZoomWindow(Point ptMouseUp) {
        int x0 = 0;
        int x1 = 0;
        int y0 = 0;
        int y1 = 0;

        if (ptMouseDown == null || ptMouseUp == null) {
            return;
        }

        // Equal x values take the inverse branch, but a zero width then resets the flag to false
        // below.
        if (ptMouseDown.x < ptMouseUp.x) {
            x0 = ptMouseDown.x;
            x1 = ptMouseUp.x;
            zoomInverseX = false;
        } else {
            x1 = ptMouseDown.x;
            x0 = ptMouseUp.x;
            zoomInverseX = true;
        }

        if (ptMouseDown.y < ptMouseUp.y) {
            y0 = ptMouseDown.y;
            y1 = ptMouseUp.y;
        } else {
            y1 = ptMouseDown.y;
            y0 = ptMouseUp.y;
        }

        long width = x1 - x0;
        long height = y1 - y0;

        // A degenerate rectangle is dropped, so mouseReleased then neither zooms nor clicks.
        if (width == 0 || height == 0) {
            zoomInverseX = false;
            zoomRect = null;
            return;
        }

        zoomRect = new Rectangle(x0, y0, x1 - x0, y1 - y0);
    }

    /**
     * {@inheritDoc}
     * <p>
     * The mouse button is released.
     * </p>
     */
   @Override
   public void mouseReleased(MouseEvent m) {
        IChartView chartView = getChartView();
        if ((ptMouseDown != null) && (zoomRect != null)) {
            // A drag smaller than 5 by 5 pixels counts as a click, not a zoom.
            if ((zoomRect.width >= 5) && (zoomRect.height >= 5)) {
                // Ctrl zooms the right scale and Shift the left one. Both together, or neither, zoom
                // both.
                int flag = 0;
                if ((m.getModifiers() & InputEvent.CTRL_MASK) != 0) {
                    flag |= ZoomSynchronizer.ZOOM_RIGHT;
                }
                if ((m.getModifiers() & InputEvent.SHIFT_MASK) != 0) {
                    flag |= ZoomSynchronizer.ZOOM_LEFT;
                }

                // without modifier zoom in both directions
                if (flag == 0) {
                    flag = ZoomSynchronizer.ZOOM_BOTH;
                }

                // The rectangle is recomputed from the release point because the last drag event
                // may not be at the release location.
                calcZoomWindow(m.getPoint());
                if (zoomRect != null) {
                    chartView.zoom(zoomRect, zoomInverseX, flag);
                }
            } else {
                clicked();
            }
       }
        // These are cleared on every release, and the area repainted, so no zoom window stays drawn.
        ptMouseDown = null;
        zoomRect = null;
        repaint();

        super.mouseReleased(m);
    }

    /**
     * Manages mouse button pressed event.
     * @param m the mouse event occurred
     */
    @Override
    public void mousePressed(MouseEvent m) {
        // Taking focus on press lets key strokes reach keyPressed.
        this.requestFocusInWindow();
        ptMouseDown = m.getPoint();
        super.mousePressed(m);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Manages mouse button clicked event:
     * </p>
     * <ul>
     * <li>Clicked middle button resets the zoom.</li>
     * <li>A single click places the cursor on the clicked data point.</li>
     * <li>A double click on a data point runs the user specified action.</li>
     * </ul>
     */
    @Override
    public void mouseClicked(MouseEvent m) {
        // The middle button also re-enables the zero zone before resetting the zoom.
        if (m.getButton() == MouseEvent.BUTTON2) {
            isZeroZone2BeRepresented = true;
            getChartView().stateChanged(new ChartViewEvent(this, 
                    ChartViewEvent.EventType.RESET_ZOOM));
        }
        if (m.getClickCount() == 1) {
            // single click
            this.requestFocusInWindow();
            zoomRect = null;
            // detectDataPoint reads ptMouseDown, so it is set just for the lookup and cleared
            // afterwards.
            ptMouseDown = m.getPoint();
            clicked();
            ptMouseDown = null;
        }
        // The second click of a double click arrives with count 2, so the cursor placed by the
        // first click stays. dpClicked refers to that first click.
        if (m.getClickCount() == 2) {
            // double click
            if (dpClicked) {
                // Consuming the event makes the action run only once per double click.
                if (!m.isConsumed() && dpAction != null) {
                    // The action event's source is the cursor position, not this component.
                    ActionEvent ev = new ActionEvent(cursorPosition,
                            0, "double click");
                    dpAction.actionPerformed(ev);
                    m.consume();
                }
            } else {
                super.mouseClicked(m);
            }
        }
    }

    /**
     * Handler for moved mouse event. Sets the tooltip text for the data
     * point closest to the mouse position.
     * 
     * @param m The mouse motion event to handle
     */
    public void mouseMoved(MouseEvent m) {
        // ptMouseDown doubles as the probe point for detectDataPoint, so hovering overwrites it.
        // Drag events go to mouseDragged and leave it alone.
        ptMouseDown = m.getPoint();
        CursorPosition dpPosition = detectDataPoint();
        ITooltipProvider tt = getTooltipProvider();
        // With no tooltip provider, or no text for the spot, no tooltip is shown: Swing shows an
        // empty box for an empty text, and nothing for null.
        String text = tt == null ? "" : tt.get(dpPosition).getConcatenatedText();
        setToolTipText(text.isEmpty() ? null : text);

    }

    /**
     * Handler for dragged mouse event. Draw rectangle of the current zoom
     * window.
     * 
     * @param m The mouse dragged event to handle
     */
    public void mouseDragged(MouseEvent m) {
        calcZoomWindow(m.getPoint());
        repaint();
    }

    /**
     * Handles wheel events.
     * @param e The mouse wheel event occurred.
     */
    public void mouseWheelMoved(MouseWheelEvent e) {
        int rotations = e.getWheelRotation();
        IChartView chartView = getChartView();
        isZeroZone2BeRepresented = true;
        // A positive rotation zooms out and a negative one zooms in. Zero, which fine-resolution
        // wheels report until a whole notch has turned, does neither.
        if (rotations > 0) {
            chartView.censoredZoomOut(false);
        } else if (rotations < 0) {
            chartView.censoredZoomIn(false);
            chartView.centerZoomAroundCursor();
        }
    }

    /** Manages key pressed event. 
     * @param e The key event occurred
     * */
    public void keyPressed(KeyEvent e) {
        KeyStroke[] kss = null;
        IChartView chartView = getChartView();

        // Every action is checked without an early exit, so a key bound to several actions
        // triggers all of them in this order.
        kss = ChartAreaAction.GO_HOME.getKeyStrokes();
        for (int i = 0; i < kss.length; i++) {
            if (isTyped(kss[i], e)) {
                isZeroZone2BeRepresented = true;
                moveCursor(ChartAreaAction.GO_HOME);
            }
        }

        kss = ChartAreaAction.GO_END.getKeyStrokes();
        for (int i = 0; i < kss.length; i++) {
            if (isTyped(kss[i], e)) {
                isZeroZone2BeRepresented = true;
                moveCursor(ChartAreaAction.GO_END);
            }
        }

        kss = ChartAreaAction.GO_TO_NEXT_LEFT_DP.getKeyStrokes();
        for (int i = 0; i < kss.length; i++) {
            if (isTyped(kss[i], e)) {
                isZeroZone2BeRepresented = true;
                // On stacked charts the left and right keys step by index, not by data point.
                if (isStackedChart()) {
                    moveCursor(ChartAreaAction.GO_TO_NEXT_LEFT_IDX);
                } else {
                    moveCursor(ChartAreaAction.GO_TO_NEXT_LEFT_DP);
                }
            }
        }

        kss = ChartAreaAction.GO_TO_NEXT_RIGHT_DP.getKeyStrokes();
        for (int i = 0; i < kss.length; i++) {
            if (isTyped(kss[i], e)) {
                isZeroZone2BeRepresented = true;
                if (isStackedChart()) {
                    moveCursor(ChartAreaAction.GO_TO_NEXT_RIGHT_IDX);
                } else {
                    moveCursor(ChartAreaAction.GO_TO_NEXT_RIGHT_DP);
                }
            }
        }

        // Row, page and horizontal moves leave the zero-zone flag untouched.
        kss = ChartAreaAction.GO_TO_NEXT_LEFT_DR.getKeyStrokes();
        for (int i = 0; i < kss.length; i++) {
            if (isTyped(kss[i], e)) {
                moveCursor(ChartAreaAction.GO_TO_NEXT_LEFT_DR);
            }
        }

        kss = ChartAreaAction.GO_TO_NEXT_RIGHT_DR.getKeyStrokes();
        for (int i = 0; i < kss.length; i++) {
            if (isTyped(kss[i], e)) {
                moveCursor(ChartAreaAction.GO_TO_NEXT_RIGHT_DR);
            }
        }

        kss = ChartAreaAction.GO_A_PAGE_UP.getKeyStrokes();
        for (int i = 0; i < kss.length; i++) {
            if (isTyped(kss[i], e)) {
                moveCursor(ChartAreaAction.GO_A_PAGE_UP);
            }
        }

        kss = ChartAreaAction.GO_A_PAGE_DOWN.getKeyStrokes();
        for (int i = 0; i < kss.length; i++) {
            if (isTyped(kss[i], e)) {
                moveCursor(ChartAreaAction.GO_A_PAGE_DOWN);
            }
        }

        kss = ChartAreaAction.RESET_ZOOM.getKeyStrokes();
        for (int i = 0; i < kss.length; i++) {
            if (isTyped(kss[i], e)) {
                isZeroZone2BeRepresented = true;
                chartView.stateChanged(new ChartViewEvent(this, 
                        ChartViewEvent.EventType.RESET_ZOOM));
            }
        }

        kss = ChartAreaAction.ZOOM_IN.getKeyStrokes();
        for (int i = 0; i < kss.length; i++) {
            if (isTyped(kss[i], e)) {
                isZeroZone2BeRepresented = true;
                chartView.censoredZoomIn(false);
                chartView.centerZoomAroundCursor();
            }
        }

        kss = ChartAreaAction.ZOOM_OUT.getKeyStrokes();
        for (int i = 0; i < kss.length; i++) {
            if (isTyped(kss[i], e)) {
                isZeroZone2BeRepresented = true;
                chartView.censoredZoomOut(false);
            }
        }

        kss = ChartAreaAction.MOVE_ZOOM_WINDOW_HORIZONTAL_RIGHT.getKeyStrokes();
        for (int i = 0; i < kss.length; i++) {
            if (isTyped(kss[i], e)) {
                chartView.moveZoomWindowHorizontal(true);
            }
        }
        kss = ChartAreaAction.MOVE_ZOOM_WINDOW_HORIZONTAL_LEFT.getKeyStrokes();
        for (int i = 0; i < kss.length; i++) {
            if (isTyped(kss[i], e)) {
                chartView.moveZoomWindowHorizontal(false);
            }
        }
        kss = ChartAreaAction.MOVE_ZOOM_WINDOW_VERTICAL_UP.getKeyStrokes();
        for (int i = 0; i < kss.length; i++) {
            if (isTyped(kss[i], e)) {
                isZeroZone2BeRepresented = true;
                chartView.moveZoomWindowVertical(true);
            }
        }
        kss = ChartAreaAction.MOVE_ZOOM_WINDOW_VERTICAL_DOWN.getKeyStrokes();
        for (int i = 0; i < kss.length; i++) {
            if (isTyped(kss[i], e)) {
                isZeroZone2BeRepresented = true;
                chartView.moveZoomWindowVertical(false);
            }
        }
    }

    /**
     * Checks if the key stroke <code>ks</code> matches the key event
     * <code>e</code>.
     * 
     * @param ks The key stoke to check.
     * @param e The key event to check
     * @return True if key code and modifiers of the event match the stroke.
     */
    private boolean isTyped(KeyStroke ks, KeyEvent e) {
        if (ks == null) {
            return false;
        }
        // Both masks are added because a KeyStroke reports old-style and extended modifier bits
        // together. For Ctrl, 2 (CTRL_MASK) + 128 (CTRL_DOWN_MASK) = 130, which matches the
        // stroke. The two bit sets don't overlap, so the sum equals their union.
        return (e.getKeyCode() == ks.getKeyCode()) && (e.getModifiers()
                + e.getModifiersEx() == ks.getModifiers());
    }

    /**
     * Determines if the chart is stacked. The chart must be non-histogram,
     * while the pareto properties object must exist.
     * @return True if the chart is stacked, otherwise false.
     */
    private boolean isStackedChart() {
        IChartProperties chartProps = getChartView().getChartProperties();
        IParetoProperties paretoProps = chartProps.getParetoProperties();
        return (!chartProps.isHistogram() && (paretoProps != null));
    }

    /**
     * Manages key event. 
     * @param e The key event occurred.
     */
    public void keyTyped(KeyEvent e) {
        // do nothing
    }

    /**
     * Manages key event. 
     * @param e The key event occurred.
     */
    public void keyReleased(KeyEvent e) {
        // do nothing
    }

    /**
     * {@inheritDoc}
     * @return True (makes this class focusable).
     */
    @Override
    public boolean isFocusable() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public void focusGained(FocusEvent e) {
        getChartView().stateChanged(new ChartViewEvent(this, 
                ChartViewEvent.EventType.FOCUS_GAINED));
        repaint();
    }

    /**
     * {@inheritDoc}
     */
    public void focusLost(FocusEvent e) {
        repaint();
    }

    /**
     * {@inheritDoc}
     */
    public void componentHidden(ComponentEvent e) {
        // nothing to do
    }

    /**
     * {@inheritDoc}
     */
    public void componentMoved(ComponentEvent e) {
        // nothing to do
    }

    /**
     * {@inheritDoc}
     */
    public void componentShown(ComponentEvent e) {
        // nothing to do
    }

    /**
     * {@inheritDoc}
     */
    public void componentResized(ComponentEvent e) {
        // Only the first resize sends RESIZE. Later size changes are handled by isBaseLayerValid
        // rebuilding the image on the next paint.
        if (firstTimeResize) {
            // set the rectangles for the first time
            getChartView().stateChanged(new ChartViewEvent(this, 
                    ChartViewEvent.EventType.RESIZE));
            firstTimeResize = false;
        }
    }

    /**
     * {@inheritDoc}
     * @see Area#resetGraphics()
     */
    @Override
    public void resetGraphics() {
        // does nothing for this class
    }

    /**
     * Invalidates the base layer so that it is painted again.
     */
    public void invalidateBaseLayer() {
        // Dropping the image makes the next paint rebuild it.
        if (baseLayer != null) {
            baseLayer = null;
        }
    }

    /**
     * Answers if the base layer of this class remains valid and useable
     * for drawing purposes.
     * @return True if the layer is valid
     */
    private boolean isBaseLayerValid() {
        // A size mismatch makes the cached image invalid, so resizing forces a repaint of the base
        // layer.
        return (baseLayer != null) && (baseLayer.getWidth(null) == getWidth())
                && (baseLayer.getHeight(null) == getHeight());
    }
     
    /**
     * Paints the dynamic data of the area: the cursor, the zoom window and the
     * focus rectangle.
     * @param g The graphics used for painting
     * @param painter The related painting engine. 
     */
    private void paintDynData(Graphics g, ChartAreaPainter painter) {
        Graphics2D g2 = (Graphics2D) g;
        // The flag returned by the last base paint steers how the cursor is drawn.
        painter.paintCursor(g2, stop);
        painter.paintZoomWindow(g2);
        painter.paintFocusRectangle(g2);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paintComponent(Graphics g) {
        if (g == null) {
            return;
        }

        // A new painter is built on every paint so it sees the current focus, zoom rectangle and
        // cursor.
        ChartAreaPainter painter = new ChartAreaPainter(getChartView(),
                getBounds(), isFocusOwner(), zoomRect, cursorPosition);

        // paint the base layer image if necessary
        Image im = paintBaseLayer(painter);
        g.drawImage(im, 0, 0, null);

        // paint the dynamic rectangles
        paintDynData(g, painter);
    }

    /**
     * Paint data from base layer.
     * @param painter The painting engine 
     * @return The base layer image
     */
    private Image paintBaseLayer(ChartAreaPainter painter) {
        if (!isBaseLayerValid()) {
            // the base layer must be again created
            long start = System.currentTimeMillis();

            GraphicsConfiguration gConfig = getGraphicsConfiguration();
            baseLayer = gConfig.createCompatibleImage(
                    getBounds().width, getBounds().height);

            // The flag is updated only when the base is rebuilt; cached paints reuse the last
            // value.
            stop = painter.paintBase(baseLayer);
            long end = System.currentTimeMillis();
            long delta = end - start;
            if (logger4j.isInfoEnabled()) {
                logger4j.info(toString() + ": " + delta + " msec");
            }
        }
        return baseLayer;
    }
    
    /**
     * Releases listeners and local members.
     */
    @Override
    public void dispose() {
        if (cursorPosition != null) {
            // The cursor is disposed before the reference is dropped below.
            cursorPosition.dispose();
        }
        // Listeners are removed first so no event reaches the members nulled below.
        setFocusCycleRoot(false);
        removeFocusListener(this);
        removeMouseListener(this);
        removeMouseWheelListener(this);
        removeMouseMotionListener(this);
        removeKeyListener(this);
        removeComponentListener(this);
        cursorPosition = null;
        dpAction = null;
        xTicLabelsModel = null;
        yTicLabelsModel = null;
        cm = null;
        ptMouseDown = null;
        zoomRect = null;
        baseLayer = null;
        super.dispose();
    }

   
}
