package com.talriro.chart.views.transf;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.IChartLayout;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.IZoneProvider;
import com.talriro.chart.base.MathUtilities;
import com.talriro.chart.base.ZoomManager;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Area;

/**
 * Implementation of ITransformer - A ITransformer, which transforms the data
 * points to the corresponding graphic point and vice versa. It uses the lg of
 * the y axes, so that you can display chart with exponential behavior.
 * 
 * The x axis is used without lg.
 */
public final class LgTransformer extends AbstractTransformer {

	/**
	 * A int value that is used to mark a location which can't be calculated right:
	 * either infinity or -infinity.
	 */
	private static final int INFINIT_FACTOR = 2;

	/**
	 * Key under which an IZoneProvider must be put before any conversion. Both directions cast the
	 * stored value to IZoneProvider.
	 */
	final public static String ZONE_PROVIDER = "ZONE_PROVIDER";

	/**
	 * @see com.talriro.chart.base.ITransformer#getGraphicCoords(double, double,
	 *      com.talriro.chart.base.Const.Scale, ZoomManager, IChartLayout)
	 */
	@Override
	public Point getGraphicCoords(double xValue, double yValue, Const.Scale scaleAssign, ZoomManager zm,
			IChartLayout cl) {

		// The layout's dimx1 and dimy1 serve as the drawing width and height.
		return getGraphicLocation(xValue, yValue, zm.getZoomXBegin(scaleAssign), zm.getZoomXEnd(scaleAssign),
				zm.getZoomYBegin(scaleAssign), zm.getZoomYEnd(scaleAssign), cl.getDimx1(), cl.getDimy1());
	}

	@Override
	public Point getGraphicCoords(IDataPoint dp, Const.Scale scaleAssign, ZoomManager zm, IChartLayout cl) {
		return getGraphicCoords(dp, zm, scaleAssign, new Rectangle(cl.getDimx1(), cl.getDimy1()));
	}

	@Override
	public Point getGraphicCoords(IDataPoint dp, ZoomManager zm, Const.Scale scaleAssign, Rectangle bounds) {
		final double xBegin = zm.getZoomXBegin(scaleAssign);
		final double xEnd = zm.getZoomXEnd(scaleAssign);
		final double yBegin = zm.getZoomYBegin(scaleAssign);
		final double yEnd = zm.getZoomYEnd(scaleAssign);
		return getGraphicLocation(dp.getXValue(), dp.getYValue(), xBegin, xEnd, yBegin, yEnd, bounds.width,
				bounds.height);
	}

	/**
	 * the main function of the transformer: it calculates the graphic point from
	 * the values of a business data point. The difference to the normal linear
	 * transformer is that here is the y value calculated with lg (logarithmic)
	 * values.
	 */
	private Point getGraphicLocation(double xValue, double yValue, double xBegin, double xEnd, double yBegin,
			double yEnd, int width, int height) {
		// X stays linear: zoom x 0..10 over width 500 puts x=2 at 100. A NaN (from a zero x span)
		// or a coordinate past INVALID_GRAPHIC_COORD gives INVALID_GRAPHIC_POINT, while negative
		// coordinates are kept.
		double lx = width * ((xValue - xBegin) / (xEnd - xBegin));
		if (Double.isNaN(lx) || lx > ITransformer.INVALID_GRAPHIC_COORD) {
			return ITransformer.INVALID_GRAPHIC_POINT;
		}

		double ly = 0;

		// computes the correct y value for cases y=0 and y=infinity

		final IZoneProvider zoneProvider = (IZoneProvider) get(ZONE_PROVIDER);
		final int zzL = zoneProvider.getZeroZoneLocation();
		int zzH = 0;
		// no visible zero zone, no zero zone height
		if (zzL != IZoneProvider.NOT_VISIBLE_ZERO_ZONE) {
			zzH = zoneProvider.getZeroZoneHeight();
		}

		// Zero has no logarithm, so it is placed by zone location. Without a zone it goes two
		// heights outside the area: below it for a positive range, above it otherwise. BOTTOM and
		// LEFT use the middle of a zone at the bottom, Y_MIDDLE and X_MIDDLE the vertical centre,
		// and TOP and RIGHT the middle of a zone at the top. Any other location leaves ly at 0.
		if (yValue == 0) {
			switch (zzL) {
			case IZoneProvider.NOT_VISIBLE_ZERO_ZONE:
				ly = yBegin > 0 ? INFINIT_FACTOR * height : -INFINIT_FACTOR * height;
				break;
			case IZoneProvider.BOTTOM:
			case IZoneProvider.LEFT:
				ly = height - zzH / 2;
				break;
			case IZoneProvider.Y_MIDDLE:
			case IZoneProvider.X_MIDDLE:
				ly = height / 2;
				break;
			case IZoneProvider.TOP:
			case IZoneProvider.RIGHT:
				ly = zzH / 2;
				break;
			}
			// This return skips the range check, so the far-off positions without a zone come back
			// as real points.
			return new Point((int) lx, (int) ly);
		}
		// Positive values fill the height left by the zero zone, scaled by lg(y/yBegin) over
		// lg(yEnd/yBegin), so yBegin and yEnd are expected to be positive. With yBegin 1, yEnd
		// 1000, height 300 and no zone, y=10 gives 300 - 300*1/3 = 200.
		if (yValue > 0) {
			final int avHeight = height - zzH;
			final double zoomWidthY = MathUtilities.lg(yEnd / yBegin);
			ly = avHeight - avHeight * (MathUtilities.lg(yValue / yBegin)) / zoomWidthY;
			if (Double.isNaN(ly) || ly > ITransformer.INVALID_GRAPHIC_COORD) {
				return ITransformer.INVALID_GRAPHIC_POINT;
			}
			return new Point((int) lx, (int) ly);
		}

		/* yValue < 0 */
		final int avHeight = height - zzH;

		// Negative values use magnitudes. The range begin is the more negative end, so
		// lg(yBegin/yEnd) is positive. With yBegin -1000, yEnd -1 and a 300-pixel band, y=-10
		// gives 300 - 300*2/3 = 100; y=-1000 lands at the bottom and y=-1 at the top.
		final double zoomWidthY = MathUtilities.lg(yBegin / yEnd);

		ly = avHeight - avHeight * (MathUtilities.lg(yBegin / yValue)) / zoomWidthY;
		if (Double.isNaN(ly) || ly > ITransformer.INVALID_GRAPHIC_COORD) {
			return ITransformer.INVALID_GRAPHIC_POINT;
		}
		// Shifted down by zzH so the negative band sits below a zero zone at the top.
		return new Point((int) lx, (int) ly + zzH);
	}

	/**
	 * Turns the zoom rectangle's top-left and bottom-right pixels into data points, undoing
	 * getGraphicLocation for each zone location. Zone locations other than NOT_VISIBLE_ZERO_ZONE,
	 * TOP, Y_MIDDLE and BOTTOM leave both entries null.
	 */
	@Override
	public IDataPoint[] getBussinesCoord(Rectangle area, Rectangle zoomRect, ZoomManager zm, Const.Scale scaleAssign) {

		IDataPoint dpTop = null;
		IDataPoint dpBottom = null;

		final IZoneProvider zoneProvider = (IZoneProvider) get(ZONE_PROVIDER);
		final int zzL = zoneProvider.getZeroZoneLocation();
		final int zzH = zoneProvider.getZeroZoneHeight();
		Rectangle zeroZoneRect = null;
		Area zzArea = null;

		Rectangle newZoomRect = zoomRect;

		switch (zzL) {
		case IZoneProvider.NOT_VISIBLE_ZERO_ZONE:
			// Without a zone, the sign of the zoom y begin picks which inverse applies.
			if (zm.getZoomYBegin(scaleAssign) > 0) {
				dpTop = getPositiveBusinessValue(area.width, area.height, newZoomRect.x, newZoomRect.y, zm, scaleAssign);
				dpBottom = getPositiveBusinessValue(area.width, area.height, newZoomRect.x + newZoomRect.width,
						newZoomRect.y + newZoomRect.height, zm, scaleAssign);
			} else {
				dpTop = getNegativeBusinessValue(area.width, area.height, newZoomRect.x, newZoomRect.y, zm, scaleAssign);
				dpBottom = getNegativeBusinessValue(area.width, area.height, newZoomRect.x + newZoomRect.width,
						newZoomRect.y + newZoomRect.height, zm, scaleAssign);
			}
			break;

		case IZoneProvider.BOTTOM:
			// zero zone at the bottom of the area
			zeroZoneRect = new Rectangle(0, area.height - zzH, area.width, zzH);
			zzArea = new Area(zeroZoneRect);
			// A rectangle wholly inside the zero zone keeps the whole current zoom range.
			if (zzArea.contains(newZoomRect)) {
				dpTop = new DefaultDataPoint(zm.getZoomXBegin(scaleAssign), zm.getZoomYEnd(scaleAssign));
				dpBottom = new DefaultDataPoint(zm.getZoomXEnd(scaleAssign), zm.getZoomYBegin(scaleAssign));
			} else if (zzArea.intersects(newZoomRect)) {
				// On partial overlap the zone is cut away and the bounds of the rest are used. The
				// bottom corner keeps only its x; its y is pinned to the zoom begin because the
				// rectangle reaches the zone.
				Area za = new Area(newZoomRect);
				za.subtract(zzArea);
				newZoomRect = za.getBounds();
				final int avHeight = area.height - zzH;
				dpTop = getPositiveBusinessValue(area.width, avHeight, newZoomRect.x, newZoomRect.y, zm, scaleAssign);
				dpBottom = getPositiveBusinessValue(area.width, avHeight, newZoomRect.x + newZoomRect.width,
						newZoomRect.y + newZoomRect.height - 1, zm, scaleAssign);
				dpBottom = new DefaultDataPoint(dpBottom.getXValue().doubleValue(), zm.getZoomYBegin(scaleAssign));
			} else {
				// The inverse works on the band above the zone, so it gets avHeight, not the full
				// height.
				final int avHeight = area.height - zzH;
				dpTop = getPositiveBusinessValue(area.width, avHeight, newZoomRect.x, newZoomRect.y, zm, scaleAssign);
				dpBottom = getPositiveBusinessValue(area.width, avHeight, newZoomRect.x + newZoomRect.width,
						newZoomRect.y + newZoomRect.height, zm, scaleAssign);
			}

			break;

		// With the zone in the middle, the current zoom range is returned unchanged, whatever the
		// rectangle.
		case IZoneProvider.Y_MIDDLE:
			dpTop = new DefaultDataPoint(zm.getZoomXBegin(scaleAssign), zm.getZoomYEnd(scaleAssign));
			dpBottom = new DefaultDataPoint(zm.getZoomXEnd(scaleAssign), zm.getZoomYBegin(scaleAssign));
			break;

		case IZoneProvider.TOP:
			// zero zone at the top of the area
			zeroZoneRect = new Rectangle(0, 0, area.width, zzH);
			zzArea = new Area(zeroZoneRect);
			if (zzArea.contains(newZoomRect)) {
				dpTop = new DefaultDataPoint(zm.getZoomXBegin(scaleAssign), zm.getZoomYEnd(scaleAssign));
				dpBottom = new DefaultDataPoint(zm.getZoomXEnd(scaleAssign), zm.getZoomYBegin(scaleAssign));
			} else if (zzArea.intersects(newZoomRect)) {
				Area za = new Area(newZoomRect);
				za.subtract(zzArea);
				newZoomRect = za.getBounds();
				final int avHeight = area.height - zzH;
				dpTop = getNegativeBusinessValue(area.width, avHeight, newZoomRect.x, newZoomRect.y + zzH - 1, zm,
						scaleAssign);
				// The rectangle reaches the top zone, so the top y is pinned to the zoom end, the
				// value nearest zero.
				dpTop = new DefaultDataPoint(dpTop.getXValue().doubleValue(), zm.getZoomYEnd(scaleAssign));
				dpBottom = getNegativeBusinessValue(area.width, avHeight, newZoomRect.x + newZoomRect.width,
						newZoomRect.y - zzH + newZoomRect.height, zm, scaleAssign);
			} else {
				final int avHeight = area.height - zzH;
				// Pixel rows are shifted up by zzH so the band below the zone starts at 0,
				// matching the forward shift.
				dpTop = getNegativeBusinessValue(area.width, avHeight, newZoomRect.x, newZoomRect.y - zzH, zm,
						scaleAssign);
				dpBottom = getNegativeBusinessValue(area.width, avHeight, newZoomRect.x + newZoomRect.width,
						newZoomRect.y - zzH + newZoomRect.height, zm, scaleAssign);
			}
			break;
		}

		return new IDataPoint[] { dpTop, dpBottom };
	}

	/**
	 * returns the data point for a graphic location, using the lg of positive y
	 * values
	 * 
	 * @return the data point for the graphic location
	 */
	private static IDataPoint getPositiveBusinessValue(int width, int height, int lx, int ly, ZoomManager zm,
			Const.Scale scaleAssign) {

		// Inverse of the positive branch: ly=height gives zoomStartY and ly=0 gives zoomEndY. With
		// 1..1000 and height 300, ly=200 gives exp 0 + 3*100/300 = 1, so y=10.
		final double zoomStartX = zm.getZoomXBegin(scaleAssign);
		final double zoomStartY = zm.getZoomYBegin(scaleAssign);
		final double zoomEndX = zm.getZoomXEnd(scaleAssign);
		final double zoomEndY = zm.getZoomYEnd(scaleAssign);

		final double zoomWidthX = zoomEndX - zoomStartX;
		final double xValue = zoomStartX + (zoomWidthX * lx / width);

		// use lg() of y
		final double zoomWidthY = MathUtilities.lg(zoomEndY) - MathUtilities.lg(zoomStartY);
		final double exp = MathUtilities.lg(zoomStartY) - (zoomWidthY * (ly - height) / height);
		final double yValue = Math.pow(10, exp);
		return new DefaultDataPoint(xValue, yValue);
	}

	/**
	 * returns the data point for a graphic location, using the lg of the absolute
	 * value of negative y values
	 * 
	 * @return the data point for the graphic location
	 */
	private static IDataPoint getNegativeBusinessValue(int width, int height, int lx, int ly, ZoomManager zm,
			Const.Scale scaleAssign) {

		// Inverse of the negative branch on magnitudes: ly=height gives zoomStartY and ly=0 gives
		// zoomEndY. With -1000..-1 and height 300, ly=100 gives exp 3 - 3*200/300 = 1, so y=-10.
		final double zoomStartX = zm.getZoomXBegin(scaleAssign);
		final double zoomEndX = zm.getZoomXEnd(scaleAssign);
		final double zoomStartY = zm.getZoomYBegin(scaleAssign);
		final double zoomEndY = zm.getZoomYEnd(scaleAssign);

		final double zoomWidthX = zoomEndX - zoomStartX;
		final double xValue = zoomStartX + zoomWidthX * lx / width;

		// use lg() of y
		final double zoomWidthY = -MathUtilities.lg(Math.abs(zoomEndY)) + MathUtilities.lg(Math.abs(zoomStartY));
		final double exp = MathUtilities.lg(Math.abs(zoomStartY)) + (zoomWidthY * (ly - height) / height);
		final double yValue = -Math.pow(10, exp);

		return new DefaultDataPoint(xValue, yValue);
	}
}
