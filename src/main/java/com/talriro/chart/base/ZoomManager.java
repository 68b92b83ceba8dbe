package com.talriro.chart.base;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import com.talriro.chart.base.Const.Scale;

/**
 * Contains information about the zoom and scroll operations which are sensitive to the scale asignement in the chart.
 * Instances of this class are used by the chart entities to transform their local coordinates (the ones that
 * come from data-points) received by the view in graphic cordinates.
 *
 *
 */
public final class ZoomManager {

	/**
	 * Holds exactly two entries: SA_LEFT_BOTTOM and SA_RIGHT_TOP. Any other Scale makes get return
	 * null, so every delegating method fails with a NullPointerException.
	 */
	private Map<Scale, ZoomWindow> zoomLimits = null;

	/**
	 * Constructor.
	 */
	public ZoomManager() {
		zoomLimits = new HashMap<>();
		zoomLimits.put(Scale.SA_LEFT_BOTTOM, new LeftZoomWindow());
		zoomLimits.put(Scale.SA_RIGHT_TOP, new RightZoomWindow());
	}

	/**
	 * Copy constructor.
	 *
	 * @param aZm
	 *            the object to be copied , not null
	 */
	public ZoomManager(ZoomManager aZm) {
		// Deep copy. Each window is duplicated through copy(), so changing the copy never affects
		// aZm.
		zoomLimits = new HashMap<>();
		for (Scale sa : aZm.zoomLimits.keySet()) {
			zoomLimits.put(sa, aZm.zoomLimits.get(sa).copy());
		}
	}

	/**
	 * Gets zoom begin on X axis .
	 *
	 * @param sa
	 *            scale assignement
	 * @return the zoom begin on X axis
	 */
	public double getZoomXBegin(Scale sa)  {
		return zoomLimits.get(sa).getZoomXBegin();
	}

	/**
	 * Gets zoom end on X axis.
	 *
	 * @param sa
	 *            scale assignement
	 * @return the zoom end on X axis
	 */
	public double getZoomXEnd(Scale sa)  {
		return zoomLimits.get(sa).getZoomXEnd();
	}

	/**
	 * Gets zoom begin on Y axis.
	 *
	 * @param sa
	 *            scale assignement
	 * @return the zoom begin on Y axis
	 */
	public double getZoomYBegin(Scale sa)   {
		return zoomLimits.get(sa).getZoomYBegin();
	}

	/**
	 * Gets zoom end on Y axis.
	 *
	 * @param sa
	 *            scale assignement
	 * @return the zoom end on Y axis
	 */
	public double getZoomYEnd(Scale sa)   {
		return zoomLimits.get(sa).getZoomYEnd();
	}

	/**
	 * Checks if X axis zoom is valid.
	 *
	 * @param sa
	 *            scale assignement
	 * @return true if X axis zoom is valid, false otherwise
	 */
	public boolean isZoomXValid(Scale sa)   {
		return zoomLimits.get(sa).isZoomXValid();
	}

	/**
	 * Sets X axis zoom validity.
	 *
	 * @param sa
	 *            scale assignement
	 * @param valid
	 *            true if x axis zoom is valid
	 */
	public void setZoomXValid(Scale sa, boolean valid)   {
		zoomLimits.get(sa).setZoomXValid(valid);
	}

	/**
	 * Checks if Y axis zoom is valid.
	 *
	 * @param sa
	 *            scale assignement
	 * @return true if Y axis zoom is valid, false otherwise
	 */
	public boolean isZoomYValid(Scale sa)   {
		return zoomLimits.get(sa).isZoomYValid();
	}

	/**
	 * Sets Y axis zoom validity.
	 *
	 * @param sa
	 *            scale assignement
	 * @param valid
	 *            true if Y axis zoom is valid
	 */
	public void setZoomYValid(Scale sa, boolean valid)   {
		zoomLimits.get(sa).setZoomYValid(valid);
	}

	/**
	 * Sets zoom begin on X axis.
	 *
	 * @param sa
	 *            scale assignement
	 * @param xBegin
	 *            the zoom begin to be set on X axis
	 */
	public void setZoomXBegin(Scale sa, double xBegin)   {
		zoomLimits.get(sa).setZoomXBegin(xBegin);
	}

	/**
	 * Sets zoom end on X axis.
	 *
	 * @param sa
	 *            scale assignement
	 * @param xEnd
	 *            the zoom end to be set on X axis
	 */
	public void setZoomXEnd(Scale sa, double xEnd)   {
		zoomLimits.get(sa).setZoomXEnd(xEnd);
	}

	/**
	 * Sets zoom begin on Y axis.
	 *
	 * @param sa
	 *            scale assignement
	 * @param yBegin
	 *            the zoom begin to be set on Y axis
	 */
	public void setZoomYBegin(Scale sa, double yBegin)   {
		zoomLimits.get(sa).setZoomYBegin(yBegin);
	}

	/**
	 * Sets zoom end on Y axis.
	 *
	 * @param sa
	 *            scale assignement
	 * @param yEnd
	 *            the zoom end to be set on Y axis
	 */
	public void setZoomYEnd(Scale sa, double yEnd)   {
		zoomLimits.get(sa).setZoomYEnd(yEnd);
	}

	/**
	 * Applies the zoom information with respect of a scale assignment in chart. The scale
	 * assignement is given by the flag lrFlag. All the these information will be overwritten.
	 *
	 * @param areaRect
	 *            the chart area rectangle in graphic coordinates
	 * @param zoomRect
	 *            the zoom rectangle in graphic coordinates
	 * @param zoomInverseX
	 *            true if an inverseX is true
	 * @param lrFlag
	 *            a flag specifying wich axis is to be zoomed (bit 1: left, bit 2: right)
	 * @param transf
	 *            the transformer object which makes coordinates' transformation
	 *            between graphic and bussiness
	 */
	public void zoom(Rectangle areaRect, Rectangle zoomRect, boolean zoomInverseX, int lrFlag, ITransformer transf) {
		// In zoom rectangle the left is larger in X
		// at zoom out left is less than right
		if (zoomInverseX) {
			// Rewrites the caller's zoomRect in place. Both scales then see the inverted
			// rectangle.
			invertZoomRect(areaRect, zoomRect);
		}

		// Bit 1 selects the left/bottom scale and bit 2 the right/top scale. A value of 3 zooms
		// both, and 0 zooms neither.
		if (0 != (lrFlag & 1)) {
			zoomLimits.get(Scale.SA_LEFT_BOTTOM).zoom(areaRect, zoomRect, Scale.SA_LEFT_BOTTOM, transf, this);
		}

		if (0 != (lrFlag & 2)) {
			zoomLimits.get(Scale.SA_RIGHT_TOP).zoom(areaRect, zoomRect, Scale.SA_RIGHT_TOP, transf, this);
		}
	}

	/**
	 * Applies the zoom information on X axis with respect of a scale assignment in chart.
	 *
	 * @param sa
	 *            scale assignement
	 * @param areaRect
	 *            the chart area rectangle in graphic coordinates
	 * @param zoomRect
	 *            the zoom rectangle in graphic coordinates
	 * @param zoomInverseX
	 *            true if an inverseX is true
	 * @param transf
	 *            the transformer object which makes coordinates' transformation
	 */
	public void zoomX(Scale sa, Rectangle areaRect, Rectangle zoomRect, boolean zoomInverseX, ITransformer transf) {
		// In zoom rectangle the left is larger in X
		// at zoom out left is less than right
		if (zoomInverseX) {
			invertZoomRect(areaRect, zoomRect);
		}
		// returns an array of 2 data-points. The first is top,the second is bottom.
		IDataPoint[] newZoomLimits = transf.getBussinesCoord(areaRect, zoomRect, this, sa);

		IDataPoint dpTop = newZoomLimits[0];
		IDataPoint dpBottom = newZoomLimits[1];

		double diff = dpBottom.getXValue() - dpTop.getXValue();
		// An inverted rectangle widens X through zoomOutX; a normal one narrows it through
		// zoomInX.
		if (zoomInverseX) {
			zoomLimits.get(sa).zoomOutX(diff);
		} else {
			zoomLimits.get(sa).zoomInX(diff);
		}
	}

	/**
	 * Applies the zoom information on Y axis with respect of a scale assignment in chart.
	 *
	 * @param sa
	 *            scale assignement
	 * @param areaRect
	 *            the chart area rectangle in graphic coordinates
	 * @param zoomRect
	 *            the zoom rectangle in graphic coordinates
	 * @param zoomInverseX
	 *            true if an inverseX is true
	 * @param transf
	 *            the transformer object which makes coordinates' transformation
	 * @param isLog
	 *            true if logarithmic scale is on
	 */
	public void zoomY(Scale sa, Rectangle areaRect, Rectangle zoomRect, boolean zoomInverseX, ITransformer transf,
			boolean isLog) {
		// In zoom rectangle the left is larger in X
		// at zoom out left is less than right
		if (zoomInverseX) {
			invertZoomRect(areaRect, zoomRect);
		}
		// returns an array of 2 data-points. The first is top,the second is bottom.
		IDataPoint[] newZoomLimits = transf.getBussinesCoord(areaRect, zoomRect, this, sa);

		IDataPoint dpTop = newZoomLimits[0];
		IDataPoint dpBottom = newZoomLimits[1];

		double diff = dpBottom.getYValue() - dpTop.getYValue();
		// Here the inverted rectangle goes to zoomInY and the normal one to zoomOutY. This is the
		// reverse of the mapping in zoomX.
		if (zoomInverseX) {
			zoomLimits.get(sa).zoomInY(isLog, diff);
		} else {
			zoomLimits.get(sa).zoomOutY(isLog, diff);
		}
	}

	/**
	 * Maps the zoom rectangle to the rectangle that fits the whole area into it. Integer
	 * arithmetic truncates the result. Example: area width 400, zoom x 100 and width 200 give x
	 * -200 and width 800. x and y must be computed before width and height are overwritten,
	 * because they use the old sizes. A zoomRect width or height of 0 throws ArithmeticException.
	 */
	private static void invertZoomRect(Rectangle areaRect, Rectangle zoomRect) {

		// In zoom rectangle the left is larger in X
		// at zoom out left is less than right
		zoomRect.x = -zoomRect.x * areaRect.width / zoomRect.width;
		// In zoom rectangle the bottom is larger in Y
		// at zoom out bottom is less than top
		zoomRect.y = -zoomRect.y * areaRect.height / zoomRect.height;
		zoomRect.width = areaRect.width * areaRect.width / zoomRect.width;
		zoomRect.height = areaRect.height * areaRect.height / zoomRect.height;
	}

	/**
	 * Checks if the zoom limits for the given scale assignment correspond with
	 * minim and maxim values from the chart data-entities. The adjusted zoom limits are
	 * transformed in graphic coordinates and returned. If the area (in graphic coordinates) given by the returned rectangle
	 * is with a subset of the area rectangle parameter then the zoom limits are up-dated. ArealRectangle is considered the
	 * limit graphic area.
	 *
	 * @param sa
	 *            scale assignement
	 * @param areaRect
	 *            the chart area
	 * @param transf
	 *            the transformer which makes transformations between
	 *            bussiness and graphic coordinates
	 * @return the corresponding rectangle in chart area
	 */
	public Rectangle adjust(Scale sa, Rectangle areaRect, ITransformer transf) {
		// Passes this manager as the one holding the zoom info used for the transformation.
		return zoomLimits.get(sa).adjustOn(sa, areaRect, this, transf);
	}

	/**
	 * Moves the view horizontally on the given scale assignment.
	 *
	 * @param sa
	 *            scale assignement
	 * @param scaleCtrl
	 *            the view which is moved
	 * @param left
	 *            true if move is to left, false to right
	 */
	public void moveHorizontal(Scale sa, IScaleController scaleCtrl, boolean left) {
		// Throws IllegalStateException for SA_RIGHT_TOP.
		zoomLimits.get(sa).moveHorizontal(scaleCtrl, left);
	}

	/**
	 * Moves the view vertically on the given scale assignment.
	 *
	 * @param sa
	 *            scale assignement
	 * @param scaleCtrl
	 *            the view which is moved
	 * @param up
	 *            true if move is up, false down
	 */
	public void moveVertical(Scale sa, IScaleController scaleCtrl, boolean up) {
		// Throws IllegalStateException for SA_RIGHT_TOP.
		zoomLimits.get(sa).moveVertical(scaleCtrl, up);
	}

	/**
	 * Irrespective of any selection or zoom window the chart is zoomed out.
	 *
	 * @param bothAxis
	 *            true if zoom out is to be performed on both sides
	 * @param isLog
	 *            true if logarithmic scale is on
	 */
	public void zoomOut(boolean bothAxis, boolean isLog) {
		// The left/bottom scale always zooms out; the right/top scale does so only when bothAxis
		// is set.
		zoomLimits.get(Scale.SA_LEFT_BOTTOM).zoomOut(isLog);
		if (bothAxis) {
			zoomLimits.get(Scale.SA_RIGHT_TOP).zoomOut(isLog);
		}
	}

	/**
	 * Irrespective of any selection or zoom window the chart is zoomed out.
	 *
	 * @param sa
	 *            scale assignement
	 */
	public void zoomOutX(Scale sa) {
		zoomLimits.get(sa).zoomOutX();
	}

	/**
	 * Irrespective of any selection or zoom window the chart is zoomed out.
	 *
	 * @param isLog
	 *            true if logarithmic scale is on
	 * @param sa
	 *            scale assignement
	 */
	public void zoomOutY(boolean isLog, Scale sa) {
		zoomLimits.get(sa).zoomOutY(isLog);
	}

	/**
	 * Irrespective of any selection or zoom window the chart is zoomed in.
	 *
	 * @param sa
	 *            scale assignement
	 * @param isLog
	 *            true if logarithmic scale is on
	 */
	public void zoomInY(Scale sa, boolean isLog) {
		zoomLimits.get(sa).zoomInY(isLog);
	}

	/**
	 * Irrespective of any selection or zoom window the chart is zoomed in.
	 *
	 * @param bothAxis
	 *            true if zoom in is to be performed on both sides
	 * @param isLog
	 *            true if logarithmic scale is on
	 */
	public void zoomIn(boolean bothAxis, boolean isLog) {
		// The left/bottom scale always zooms in; the right/top scale does so only when bothAxis is
		// set.
		zoomLimits.get(Scale.SA_LEFT_BOTTOM).zoomIn(isLog);
		if (bothAxis) {
			zoomLimits.get(Scale.SA_RIGHT_TOP).zoomIn(isLog);
		}
	}

	/**
	 * Irrespective of any selection or zoom window the chart is zoomed in.
	 *
	 * @param sa
	 *            scale assignement
	 */
	public void zoomInX(Scale sa) {
		zoomLimits.get(sa).zoomInX();
	}

	/**
	 * Change distance between zoom points depending on properties set.
	 *
	 * @param nrIntervals
	 *            number of intervals for arrange distance, measured in x value
	 * @param sa
	 *            scale assignement
	 * @param onX
	 *            change distance on X axis
	 * @param reverse
	 *            change distance reverse
	 */
	public void changeDistance(double nrIntervals, Scale sa, boolean onX, boolean reverse) {
		zoomLimits.get(sa).changeDistance(nrIntervals, onX, reverse);
	}

	/**
	 * Center view at the specified point.
	 *
	 * @param dp
	 *            point on which center view
	 * @param sa
	 *            scale assignement
	 * @param isLog
	 *            true if logarithmic scale is on
	 * @param initialZM
	 *            the zoom manager which contains initial zoom info
	 */
	public void center(IDataPoint dp, Scale sa, boolean isLog, ZoomManager initialZM) {
		// Throws IllegalStateException for SA_RIGHT_TOP.
		zoomLimits.get(sa).center(dp, isLog, initialZM);
	}

	/**
	 * Makes the specified point visible.
	 *
	 * @param dp
	 *            point to be visible
	 * @param sa
	 *            scale assignement
	 * @param isLog
	 *            true if logarithmic scale is on
	 * @param initialZM
	 *            the zoom manager which contains initial zoom info
	 */
	public void makePointVisible(IDataPoint dp, Scale sa, boolean isLog, ZoomManager initialZM) {
		// Throws IllegalStateException for SA_RIGHT_TOP.
		zoomLimits.get(sa).makePointVisible(dp, isLog, initialZM);
	}

	/**
	 * Scrolls the view to a percentage of scrollrage.
	 *
	 * @param sa
	 *            scale assignement
	 * @param sr
	 *            the domain scrollrage on X axis
	 * @param percentage
	 *            percent (%) to scroll
	 */
	public void scroll(Scale sa, ScrollRange sr, double percentage) {
		zoomLimits.get(sa).scroll(sr, percentage);
	}

	/**
	 * Applies the limits.
	 *
	 * @param sa
	 *            scale assignement
	 * @param xBegin
	 *            the begin on X axis
	 * @param xEnd
	 *            the end on X axis
	 * @param yBegin
	 *            the begin on Y axis
	 * @param yEnd
	 *            the end on Y axis
	 */
	public void apply(Scale sa, double xBegin, double xEnd, double yBegin, double yEnd) {
		zoomLimits.get(sa).apply(xBegin, xEnd, yBegin, yEnd);
	}

	/**
	 * Returns a copy of this ZoomManager object with all values rotated. In rotated ZM object all X and Y values are interchanged,
	 * but the semantics of X, Y is unchanged.
	 *
	 * @return the rotated copy
	 */
	public ZoomManager getRotatedZM() {
		// Each rotate() returns a new window, so this manager is left unchanged.
		ZoomWindow leftRotatedZm = zoomLimits.get(Scale.SA_LEFT_BOTTOM).rotate();
		ZoomWindow rightRotatedZm = zoomLimits.get(Scale.SA_RIGHT_TOP).rotate();

		// The constructor creates fresh windows, and these are replaced by the rotated ones just
		// below.
		ZoomManager rotatedZM = new ZoomManager();
		rotatedZM.zoomLimits.put(Scale.SA_LEFT_BOTTOM, leftRotatedZm);
		rotatedZM.zoomLimits.put(Scale.SA_RIGHT_TOP, rightRotatedZm);
		return rotatedZM;
	}

	/**
	 * Reset zoom limits to their default values.
	 */
	public void resetZoomLimits() {
		// Only the limits are reset; the validity flags keep their values.
		zoomLimits.get(Scale.SA_LEFT_BOTTOM).reset();
		zoomLimits.get(Scale.SA_RIGHT_TOP).reset();
	}

	/**
	 * Checks if the zoom limits are calculated for the given scale assignment.
	 *
	 * @param scaleAssign
	 *            scale assignement
	 * @return true if is calculated, false otherwise
	 */
	public boolean isCalculated(Scale scaleAssign) {
		return zoomLimits.get(scaleAssign).isCalculated();
	}

	@Override
	public String toString() {
		return "[LEFT_BOTTOM] = \n" + zoomLimits.get(Scale.SA_LEFT_BOTTOM).toString() + '\n'
				+ "[RIGHT_TOP] = " + '\n' + zoomLimits.get(Scale.SA_RIGHT_TOP).toString();
	}

}
