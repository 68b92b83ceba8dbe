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
 * Transformer that swaps the x and y axes and delegates the calculation to a
 * wrapped transformer.
 */
public final class RotatedTransformer implements ITransformer {
	private ITransformer transf;

	/**
	 * Null is rejected here so every later call can delegate without a check.
	 */
	public RotatedTransformer(ITransformer transformer) {
		if (transformer == null) {
			throw new IllegalArgumentException("Expected transformer not null. Found null!");
		}
		this.transf = transformer;
	}

	/**
	 * Properties such as the zone provider live in the wrapped transformer.
	 */
	@Override
	public Object get(Object o) {
		return transf.get(o);
	}

	@Override
	public void put(String key, Object value) {
		transf.put(key, value);
	}

	/**
	 * @see com.talriro.chart.base.ITransformer#getGraphicCoords(double, double,
	 *      com.talriro.chart.base.Const.Scale, ZoomManager,
	 *      IChartLayout)
	 */
	@Override
	public Point getGraphicCoords(double xValue, double yValue, Const.Scale scaleAssign, ZoomManager zm,
			IChartLayout cl) {
		final IDataPoint dp = new DefaultDataPoint(xValue, yValue);
		return getGraphicCoords(dp, zm, scaleAssign, new Rectangle(cl.getDimx1(), cl.getDimy1()));
	}

	@Override
	public Point getGraphicCoords(IDataPoint dp, Const.Scale scaleAssign, ZoomManager zm, IChartLayout cl) {
		return getGraphicCoords(dp, zm, scaleAssign, new Rectangle(cl.getDimx1(), cl.getDimy1()));
	}

	@Override
	public Point getGraphicCoords(IDataPoint dp, ZoomManager zm, Const.Scale scaleAssign, Rectangle bounds) {

		// Data x and y are swapped, so the bounds and the zoom manager (from getRotatedZM) are
		// swapped to match.
		final IDataPoint rotatedDp = new DefaultDataPoint(dp.getYValue().doubleValue(), dp.getXValue().doubleValue());
		final ZoomManager rotatedZM = zm.getRotatedZM();

		final Rectangle rotatedBounds = new Rectangle(bounds.height, bounds.width);

		final Point rotatedPt = transf.getGraphicCoords(rotatedDp, rotatedZM, scaleAssign, rotatedBounds);
		if (rotatedPt == ITransformer.INVALID_GRAPHIC_POINT) {
			return rotatedPt;
		}
		// Maps back: the wrapped x is measured up from the bottom, and the wrapped y in from the
		// right. With bounds 400x300, wrapped (50, 100) becomes (300, 250).
		return new Point(bounds.width - rotatedPt.y, bounds.height - rotatedPt.x);
	}

	@Override
	public IDataPoint[] getBussinesCoord(Rectangle area, Rectangle zoomRect, ZoomManager zm, Const.Scale scaleAssign) {
		// Maps back as getGraphicCoords maps forward: the rectangle is turned into the wrapped
		// transformer's space, and the values found there come back with x and y swapped. The
		// wrapped top-left corner holds the rotated x begin, which is the y begin here.
		final Rectangle rotatedArea = new Rectangle(area.height, area.width);
		final Rectangle rotatedRect = new Rectangle(area.height - zoomRect.y - zoomRect.height,
				area.width - zoomRect.x - zoomRect.width, zoomRect.height, zoomRect.width);
		final IDataPoint[] rotated = transf.getBussinesCoord(rotatedArea, rotatedRect, zm.getRotatedZM(), scaleAssign);
		return rotated == null ? null : new IDataPoint[] { swapped(rotated[1]), swapped(rotated[0]) };
	}

	private static IDataPoint swapped(IDataPoint dp) {
		return dp == null ? null : new DefaultDataPoint(dp.getYValue().doubleValue(), dp.getXValue().doubleValue());
	}
}
