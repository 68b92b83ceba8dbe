package com.talriro.chart.base;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Collection;

/**
 * Composite version of IPointPainter to combine different IPointPainter
 * implementations.
 *
 */
public final class CompositePointPainter implements IPointPainter {
	private Collection<IPointPainter> pointPainters;
	
	/**
	 * Build a point painter composed by a sequence of distinct point painters.
	 * If the passed param is null an IllegalArgumentException is thrown.
	 * @param thePointPainters the collection of IPointPainter used as 
	 * base points painter of the final result.
	 */
	public CompositePointPainter(Collection<IPointPainter> thePointPainters) {
		if (thePointPainters == null) {
			throw new IllegalArgumentException("Expected the point painters "
					+ "collection not null. Found null!");			
		}
		// Stored by reference, not copied, so later changes to the caller's collection change what
		// gets painted.
		this.pointPainters = thePointPainters;
	}

	public Point paint(Graphics2D graphics, IDataPoint dp,
			ZoomManager zm, Const.Scale scaleAssign, Rectangle bounds,
			ITransformer transformer, Paint paint, IChartProperties chartProps) {
		// Every non-null painter paints in iteration order. Only the point from the last painter
		// run is returned; if that is null, or none ran, the transformer's coordinates are used.
		Point p = null;
		for (IPointPainter pp : pointPainters) {
			if (pp == null) {
				continue;
			}
			p = pp.paint(graphics, dp, zm, scaleAssign, bounds, transformer,
					paint, chartProps);
		}
		return p == null ? transformer.getGraphicCoords(dp, zm, scaleAssign,
				bounds) : p;
	}
}
