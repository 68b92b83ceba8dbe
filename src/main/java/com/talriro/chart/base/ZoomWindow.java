package com.talriro.chart.base;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;

import com.talriro.chart.base.Const.Scale;

/**
 * Holds and manages data relative to zoom window.
 *
 */
abstract class ZoomWindow {

	/**
	 * Each subclass returns a new instance of its own type, so copy() keeps the concrete class.
	 */
	abstract ZoomWindow newMe();

	/**
	 * Copy constructor.
	 *
	 * @return the copied object
	 */
	public ZoomWindow copy() {
		ZoomWindow aZoomWindow = newMe();
		aZoomWindow.xBegin = xBegin;
		aZoomWindow.xEnd = xEnd;
		aZoomWindow.yBegin = yBegin;
		aZoomWindow.yEnd = yEnd;
		// Validity flags are copied along with the limits.
		aZoomWindow.zoomXValid = zoomXValid;
		aZoomWindow.zoomYValid = zoomYValid;
		return aZoomWindow;
	}

	/**
	 * Begin starts at MAX_VALUE and end at -MAX_VALUE. Together these mark an axis as not
	 * calculated; see isCalculated and reset.
	 */
	private double xBegin = Double.MAX_VALUE;
	private double xEnd = -Double.MAX_VALUE;
	private double yBegin = Double.MAX_VALUE;
	private double yEnd = -Double.MAX_VALUE;
	private boolean zoomXValid = true;
	private boolean zoomYValid = true;

	/**
	 * Default constructor.
	 */
	public ZoomWindow() {
		// does nothing
	}

	/**
	 * Constructor.
	 *
	 * @param aXBegin
	 *            zoom begin on X axis
	 * @param aXEnd
	 *            zoom end on X axis
	 * @param aYBegin
	 *            zoom begin on Y axis
	 * @param aYEnd
	 *            zoom end on Y axis
	 * @param aZoomXValid
	 *            state of X axis validity
	 * @param aZoomYValid
	 *            state of Y axis validity
	 */
	public ZoomWindow(double aXBegin, double aXEnd, double aYBegin, double aYEnd, boolean aZoomXValid,
			boolean aZoomYValid) {
		xBegin = aXBegin;
		xEnd = aXEnd;
		yBegin = aYBegin;
		yEnd = aYEnd;
		zoomXValid = aZoomXValid;
		zoomYValid = aZoomYValid;
	}

	/**
	 * Gets zoom begin on X axis .
	 *
	 * @return the zoom begin on X axis
	 */
	public double getZoomXBegin() {
		return xBegin;
	}

	/**
	 * Sets zoom begin on X axis.
	 *
	 * @param aZoomXBegin
	 *            the new begin
	 */
	public void setZoomXBegin(double aZoomXBegin) {
		xBegin = aZoomXBegin;
	}

	/**
	 * Sets zoom end on X axis.
	 *
	 * @param aZoomXEnd
	 *            the new end
	 */
	public void setZoomXEnd(double aZoomXEnd) {
		xEnd = aZoomXEnd;
	}

	/**
	 * Sets zoom end on Y axis.
	 *
	 * @param aZoomYEnd
	 *            the new end
	 */
	public void setZoomYEnd(double aZoomYEnd) {
		yEnd = aZoomYEnd;
	}

	/**
	 * Sets zoom begin on Y axis.
	 *
	 * @param aZoomYBegin
	 *            the new begin
	 */
	public void setZoomYBegin(double aZoomYBegin) {
		yBegin = aZoomYBegin;
	}

	/**
	 * Gets zoom end on X axis.
	 *
	 * @return the zoom end on X axis
	 */
	public double getZoomXEnd() {
		return xEnd;
	}

	/**
	 * Gets zoom begin on Y axis.
	 *
	 * @return the zoom begin on Y axis
	 */
	public double getZoomYBegin() {
		return yBegin;
	}

	/**
	 * Gets zoom end on Y axis.
	 *
	 * @return the zoom end on Y axis
	 */
	public double getZoomYEnd() {
		return yEnd;
	}

	/**
	 * Gets x axis zoom validity.
	 *
	 * @return true if x axis zoom is valid
	 */
	public boolean isZoomXValid() {
		return zoomXValid;
	}

	/**
	 * Sets x axis zoom validity.
	 *
	 * @param isZoomXValid
	 *            true if x axis zoom is valid
	 */
	public void setZoomXValid(boolean isZoomXValid) {
		this.zoomXValid = isZoomXValid;
	}

	/**
	 * Gets y axis zoom validity.
	 *
	 * @return true if y axis zoom is valid
	 */
	public boolean isZoomYValid() {
		return zoomYValid;
	}

	/**
	 * Sets y axis zoom validity.
	 *
	 * @param isZoomYValid
	 *            true if y axis zoom is valid
	 */
	public void setZoomYValid(boolean isZoomYValid) {
		this.zoomYValid = isZoomYValid;
	}

	/**
	 * Adds diff to zoom begin on X axis.
	 *
	 * @param diff
	 *            the difference from current x begin
	 */
	void addToZoomXBegin(double diff) {
		xBegin += diff;
	}

	/**
	 * Adds diff to zoom end on X axis.
	 *
	 * @param diff
	 *            the difference from current x end
	 */
	void addToZoomXEnd(double diff) {
		xEnd += diff;
	}

	/**
	 * Adds diff to zoom begin on Y axis.
	 *
	 * @param diff
	 *            the difference from current y begin
	 */
	void addToZoomYBegin(double diff) {
		yBegin += diff;
	}

	/**
	 * Adds diff to zoom end on Y axis.
	 *
	 * @param diff
	 *            the difference from current y end
	 */
	void addToZoomYEnd(double diff) {
		yEnd += diff;
	}

	/**
	 * Zoom in.
	 *
	 * @param isLog
	 *            true if Y axis is logarithmic
	 */
	abstract void zoomIn(boolean isLog);

	/**
	 * Zoom in on X axis by length / 4 of the current range or by the specified difference.
	 *
	 * @param aDiff
	 *            if empty use length / 4 from current range, otherwise use aDiff[0]
	 */
	abstract void zoomInX(double... aDiff);

	/**
	 * Zoom in on Y axis by length / 4 of the current range or by the specified difference.
	 *
	 * @param isLog
	 *            true if Y axis is logarithmic
	 * @param aDiff
	 *            if empty use length / 4 from current range, otherwise use aDiff[0]
	 */
	abstract void zoomInY(boolean isLog, double... aDiff);

	/**
	 * Zoom out.
	 *
	 * @param isLog
	 *            true if Y axis is logarithmic
	 */
	abstract void zoomOut(boolean isLog);

	/**
	 * Zoom out on X axis by length / 4 of the current range or by the specified difference.
	 *
	 * @param aDiff
	 *            if empty use length / 4 from current range, otherwise use aDiff[0]
	 */
	abstract void zoomOutX(double... aDiff);

	/**
	 * Zoom out on Y axis by length / 4 of the current range or by the specified difference.
	 *
	 * @param isLog
	 *            true if Y axis is logarithmic
	 * @param aDiff
	 *            if empty use length / 4 from current range, otherwise use aDiff[0]
	 */
	abstract void zoomOutY(boolean isLog, double... aDiff);

	/**
	 * Center view at the given point.
	 *
	 * @param dp
	 *            point on which center view
	 * @param isLog
	 *            true if logarithmic scale is on
	 * @param initialZM
	 *            the zoom manager which contains initial zoom info
	 */
	abstract void center(IDataPoint dp, boolean isLog, ZoomManager initialZM);


	/**
	 * Make point visible.
	 *
	 * @param dp
	 *            point to be visible
	 * @param isLog
	 *            true if logarithmic scale is on
	 * @param initialZM
	 *            the zoom manager which contains initial zoom info
	 */
	abstract void makePointVisible(IDataPoint dp, boolean isLog, ZoomManager initialZM);

	/**
	 * Move the view horizontally to left or right.
	 *
	 * @param scaleCtrl
	 *            the view which is moved
	 * @param left
	 *            true if move is to left, false to right
	 */
	abstract void moveHorizontal(IScaleController scaleCtrl, boolean left);

	/**
	 * Move the view vertically to up or down.
	 *
	 * @param scaleCtrl
	 *            the view which is moved
	 * @param up
	 *            true if move is up, false down
	 */
	abstract void moveVertical(IScaleController scaleCtrl, boolean up);
	
	/**
	 * Returns a copy of this ZoomWindow object with all values rotated. In rotated ZoomWindow object all X and Y values are interchanged,
	 * but the semantics of X, Y is unchanged.
	 *
	 * @return the rotated copy
	 */
	abstract ZoomWindow rotate();

	/**
	 * Sets the zoom limits to the business coordinates of the specified rectangle.
	 *
	 * @param areaRect
	 *            the chart area
	 * @param zoomRect
	 *            the region of zoom
	 * @param sa
	 *            scale assignement
	 * @param transf
	 *            the view transformer, which transformes from graphic to business coordinates.
	 * @param zm
	 *            the zoom manager which contains initial zoom info
	 */
	public void zoom(Rectangle areaRect, Rectangle zoomRect, Scale sa, ITransformer transf, ZoomManager zm) {
		// returns an array of 2 data-points. The first is top,the second is bottom.
		IDataPoint[] newZoomLimits = transf.getBussinesCoord(areaRect, zoomRect, zm , sa);
		// If no coordinates are returned, the current limits are kept.
		if (newZoomLimits == null) {
			return;
		}

		IDataPoint dpTop, dpBottom;

		dpTop = newZoomLimits[0];
		dpBottom = newZoomLimits[1];

		// The top point supplies X begin and Y end; the bottom point supplies X end and Y begin.
		setZoomXBegin(dpTop.getXValue());
		setZoomYBegin(dpBottom.getYValue());
		setZoomXEnd(dpBottom.getXValue());
		setZoomYEnd(dpTop.getYValue());

	}

	/**
	 * Adjust limits of zoom window to the chart area. The zoom window is clipped to the chart area and the
	 * limits on Y axis are updated; (Scale) sa is the scale assignement.
	 *
	 *
	 * @param sa
	 *            scale assignement
	 * @param areaRect
	 *            the chart area
	 * @param initialZM
	 *            the zoom manager which contains initial zoom info
	 * @param transf
	 *            the view transformer, which transformes from graphic to business coordinates.
	 * @return the resulted rectangle
	 */
	public Rectangle adjustOn(Scale sa, Rectangle areaRect, ZoomManager initialZM,
			ITransformer transf) {
		// Only the Y limits change; X is used to build the rectangle but is never written back.
		IDataPoint dpTop, dpBottom;
		Point ptTop, ptBottom;

		// defaulting rectangle has top.y < bottom.y so x1,y1 is above x1+width,y1+height
		// get current y values
		dpTop = new DefaultDataPoint(getZoomXBegin(), getZoomYEnd());
		dpBottom = new DefaultDataPoint(getZoomXEnd(), getZoomYBegin());
		ptTop = transf.getGraphicCoords(dpTop, initialZM, sa, areaRect);
		ptBottom = transf.getGraphicCoords(dpBottom, initialZM, sa, areaRect);
		Rectangle zoomRect = new Rectangle(ptTop.x, ptTop.y, ptBottom.x - ptTop.x, ptBottom.y - ptTop.y);

		Area zoomArea = new Area(zoomRect);
		Area chartArea = new Area(areaRect);
		// Clips the zoom rectangle to the chart area before converting back, so the new Y limits
		// stay inside the area.
		zoomArea.intersect(chartArea);
		zoomRect = zoomArea.getBounds();

		IDataPoint[] newZoomLimits = transf.getBussinesCoord(areaRect, zoomRect, initialZM, sa);
		dpTop = newZoomLimits[0]; // top. is max y
		dpBottom = newZoomLimits[1]; // bottom. is min y
		setZoomYBegin(dpBottom.getYValue());
		setZoomYEnd(dpTop.getYValue());

		return zoomRect;
	}

	/**
	 * Change distance between zoom points depending on properties set.
	 *
	 * @param nrIntervals
	 *            number of intervals for arrange distance, measured in x value
	 * @param onX
	 *            change distance on X axis
	 * @param reverse
	 *            change distance reverse
	 */
	public void changeDistance(double nrIntervals, boolean onX, boolean reverse) {

		// Only ever shrinks the range to nrIntervals. Example with 0..100 and nrIntervals 30: X
		// reverse gives 0..30, X forward gives 70..100. Y always keeps its end and gives 70..100;
		// reverse is ignored for Y.
		if (onX) {
			if (reverse) {
				// is zoom not in begin position then nothing to do
				if (getZoomXEnd() > getZoomXBegin() + nrIntervals) {
					setZoomXEnd(getZoomXBegin() + nrIntervals);
				}
			} else {
				// is zoom not in end position then nothing to do
				if (getZoomXBegin() < getZoomXEnd() - nrIntervals) {
					setZoomXBegin(getZoomXEnd() - nrIntervals);
				}
			}
		}
		// Y
		else if (getZoomYEnd() > getZoomYBegin() + nrIntervals) {
			setZoomYBegin(getZoomYEnd() - nrIntervals);
		}
	}

	/**
	 * Scrolls the view to a percentage of scrollrage. Scroll ist always horizontal on X axis.
	 *
	 * @param sr
	 *            the domain scrollrage on X axis
	 * @param percentage
	 *            percent (%) to scroll
	 */
	public void scroll(ScrollRange sr, double percentage) {
		// The width must be captured before the begin moves, so the window keeps its size.
		// Example: scroll range 0..200, zoom 10..60, 25% gives 50..100. The percentage is not
		// clamped.
		double zoomWidth = getZoomXEnd() - getZoomXBegin();
		double srWidth = sr.getEnd() - sr.getBegin();
		setZoomXBegin(sr.getBegin() + srWidth * percentage / 100.0);
		setZoomXEnd(getZoomXBegin() + zoomWidth);
	}

	/**
	 * Reset zoomlimits.
	 */
	public void reset() {
		// The validity flags are left unchanged.
		setZoomXBegin(Double.MAX_VALUE);
		setZoomYBegin(Double.MAX_VALUE);
		setZoomXEnd(-Double.MAX_VALUE);
		setZoomYEnd(-Double.MAX_VALUE);

	}

	/**
	 * Is calculated.
	 *
	 * @return true, if zoom manager is calculated
	 */
	public boolean isCalculated() {
		// True only when all four limits differ from their defaults. A single uncalculated axis
		// makes the whole window count as uncalculated.
		boolean calculated = ((getZoomXBegin() != Double.MAX_VALUE) && (getZoomXEnd() != -Double.MAX_VALUE)
				&& (getZoomYBegin() != Double.MAX_VALUE) && (getZoomYEnd() != -Double.MAX_VALUE));
		return calculated;
	}

	/**
	 * Apply zoom limits. Each axis is only applied if its end is greater than its begin.
	 *
	 * @param xZoomBegin
	 *            the x zoom begin
	 * @param xZoomEnd
	 *            the x zoom end
	 * @param yZoomBegin
	 *            the y zoom begin
	 * @param yZoomEnd
	 *            the y zoom end
	 */
	public void apply(double xZoomBegin, double xZoomEnd, double yZoomBegin, double yZoomEnd) {

		// A begin equal to or above the end is rejected for that axis, and so is NaN, because the
		// comparison is false.
		if (xZoomEnd > xZoomBegin) {
			setZoomXBegin(xZoomBegin);
			setZoomXEnd(xZoomEnd);
		}

		if (yZoomEnd > yZoomBegin) {
			setZoomYBegin(yZoomBegin);
			setZoomYEnd(yZoomEnd);
		}

	}

	@Override
	public String toString() {
		return " xBegin=" + getZoomXBegin() + '\n' + " xEnd=" + getZoomXEnd() + '\n' + " yBegin=" + getZoomYBegin() + '\n'
				+ " yEnd=" + getZoomYEnd() + '\n';
	}

}
