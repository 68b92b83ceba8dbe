/*
 * Declares how a single data point is painted on a graphics context for a given scale and area,
 * returning a Point.
 */
package com.talriro.chart.base;

import com.talriro.chart.base.Const.Scale;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;

public interface IPointPainter {
	public Point paint(Graphics2D gr, IDataPoint dp,
			ZoomManager manager, Scale scale, Rectangle tr,
			ITransformer transformer, Paint fillColor, IChartProperties props);
}
