package com.talriro.chart.views.transf;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.IChartLayout;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.ZoomManager;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Implementation of ITransformer - The transformer, which transforms the data
 * points to the corresponding graphic point and vice versa, so that you can
 * display linear chart.
 */
public final class LinearTransformer extends AbstractTransformer {

	/**
	 * Method is used for calulation the data point in graphical coords
	 */
	@Override
	public Point getGraphicCoords(IDataPoint dp, Const.Scale scaleAssign, ZoomManager zm, IChartLayout cl) {
		// The helper takes zoom spans (end minus begin), not end values; dimx1 and dimy1 serve as
		// width and height.
		final Point p = getGraphicLocation(cl.getDimx1(), cl.getDimy1(), dp.getXValue(), dp.getYValue(),
				zm.getZoomXBegin(scaleAssign), zm.getZoomYBegin(scaleAssign),
				zm.getZoomXEnd(scaleAssign) - zm.getZoomXBegin(scaleAssign),
				zm.getZoomYEnd(scaleAssign) - zm.getZoomYBegin(scaleAssign));
		return p;
	}

	/**
	 * Method is used for calulation the data point in graphical coords
	 */
	@Override
	public Point getGraphicCoords(double xValue, double yValue, Const.Scale scaleAssign, ZoomManager zm,
			IChartLayout cl) {
		final Point p = getGraphicLocation(cl.getDimx1(), cl.getDimy1(), xValue, yValue, zm.getZoomXBegin(scaleAssign),
				zm.getZoomYBegin(scaleAssign), zm.getZoomXEnd(scaleAssign) - zm.getZoomXBegin(scaleAssign),
				zm.getZoomYEnd(scaleAssign) - zm.getZoomYBegin(scaleAssign));
		return p;
	}

	@Override
	public Point getGraphicCoords(IDataPoint dp, ZoomManager zm, Const.Scale scaleAssign, Rectangle bounds) {
		final double xBegin = zm.getZoomXBegin(scaleAssign);
		final double xEnd = zm.getZoomXEnd(scaleAssign);
		final double yBegin = zm.getZoomYBegin(scaleAssign);
		final double yEnd = zm.getZoomYEnd(scaleAssign);
		// create the point
		final Point p = getGraphicLocation(bounds.width, bounds.height, dp.getXValue(), dp.getYValue(), xBegin, yBegin,
				xEnd - xBegin, yEnd - yBegin);
		return p;
	}

	/**
	 * Returns the graphic coordinate for acces data
	 * 
	 * @param width
	 *            - total width of drawing area
	 * @param height
	 *            - total height of drawing area
	 * @param xValue
	 *            - data x value
	 * @param yValue
	 *            - data yValue
	 * @param zoomStartX
	 *            - this is start x coordinate of ZoomRectangle
	 * @param zoomStartY
	 *            - this is start y coordinate of ZoomRectangle
	 * @param zoomWidthX
	 *            - ZoomRectangle width
	 * @param zoomWidthY
	 *            - ZoomRectangle height
	 */
	private static Point getGraphicLocation(int width, int height, double xValue, double yValue, double zoomStartX,
			double zoomStartY, double zoomWidthX, double zoomWidthY) {
		// Y is flipped so zoomStartY lands on the bottom edge: zoom y 0..100 over height 400 puts
		// y=25 at 300, and x 0..10 over width 500 puts x=2 at 100.
		final double lx = width * ((xValue - zoomStartX) / zoomWidthX);
		final double ly = height - height * ((yValue - zoomStartY) / zoomWidthY);

		// A zero span gives NaN or infinity. Only NaN and coordinates of INVALID_GRAPHIC_COORD or
		// more are rejected; large negative values pass, and the int cast clamps them to
		// Integer.MIN_VALUE.
		if (Double.isNaN(lx) || lx >= ITransformer.INVALID_GRAPHIC_COORD) {
			return ITransformer.INVALID_GRAPHIC_POINT;
		}

		if (Double.isNaN(ly) || ly >= ITransformer.INVALID_GRAPHIC_COORD) {
			return ITransformer.INVALID_GRAPHIC_POINT;
		}
		return new Point((int) lx, (int) ly);
	}

	/**
	 * Returns the business data points for the corners of a graphic zoom
	 * rectangle in the chart area
	 */
	@Override
	public IDataPoint[] getBussinesCoord(Rectangle area, Rectangle zoomRect, ZoomManager zm, Const.Scale scaleAssign) {

		// create bussines zoomRect point (top-left corner)
		final IDataPoint dpTop = getBusinessValue(area.width, area.height, zoomRect.x, zoomRect.y,
				zm.getZoomXBegin(scaleAssign), zm.getZoomYBegin(scaleAssign),
				zm.getZoomXEnd(scaleAssign) - zm.getZoomXBegin(scaleAssign),
				zm.getZoomYEnd(scaleAssign) - zm.getZoomYBegin(scaleAssign));

		// create bussines zoomRect point (bottom-right corner)
		final IDataPoint dpDown = getBusinessValue(area.width, area.height, zoomRect.x + zoomRect.width,
				zoomRect.y + zoomRect.height, zm.getZoomXBegin(scaleAssign), zm.getZoomYBegin(scaleAssign),
				zm.getZoomXEnd(scaleAssign) - zm.getZoomXBegin(scaleAssign),
				zm.getZoomYEnd(scaleAssign) - zm.getZoomYBegin(scaleAssign));

		// Because y is flipped, dpTop holds the larger y value and dpDown the smaller.
		return new IDataPoint[] { dpTop, dpDown };
	}

	/**
	 * Returns the business data point for a graphic location
	 * 
	 * @param width
	 *            - total width of drawing area
	 * @param height
	 *            - total height of drawing area
	 * @param lx
	 *            - graphic x coordinate
	 * @param ly
	 *            - graphic y coordinate
	 * @param zoomStartX
	 *            - this is start x coordinate of ZoomRectangle
	 * @param zoomStartY
	 *            - this is start y coordinate of ZoomRectangle
	 * @param zoomWidthX
	 *            - ZoomRectangle width
	 * @param zoomWidthY
	 *            - ZoomRectangle height
	 */
	private static IDataPoint getBusinessValue(int width, int height, int lx, int ly, double zoomStartX,
			double zoomStartY, double zoomWidthX, double zoomWidthY) {
		// Inverse of getGraphicLocation: ly=0 gives the zoom end and ly=height the zoom begin.
		// With 0..100 over 400, ly=300 gives 25. A zero width or height yields infinity or NaN.
		final double xValue = zoomStartX + (zoomWidthX * lx / width);
		final double yValue = zoomStartY + zoomWidthY - (zoomWidthY * ly / height);
		return new DefaultDataPoint(xValue, yValue);
	}
}
