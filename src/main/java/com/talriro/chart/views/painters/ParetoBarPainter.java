/*
 * Paints Pareto bars for data points. paint reads the first group attribute stored on the point
 * under the Pareto properties' key, computes a pixel rectangle for it, and draws that rectangle
 * with the bar style found in the frequency map under the attribute's composed key.
 * computeBoundingBox builds stacked bars for non-histogram charts and vertical or horizontal bars
 * for histograms. Each shape is built by passing extra data points through the transformer, so a
 * bar's length in pixels follows the attribute's count in data units. The map and the minimum
 * width are fixed at construction and used by every call.
 */
package com.talriro.chart.views.painters;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.GroupAttribute;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IParetoFrequency;
import com.talriro.chart.base.IParetoProperties;
import com.talriro.chart.base.IPointPainter;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.ZoomManager;
import com.talriro.jfc.utility.styles.BarStyle;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Map;

public final class ParetoBarPainter implements IPointPainter
{
	/**
	 * In X-axis date mode every stacked bar gets this fixed pixel width instead of the dynamic
	 * one.
	 */
	private static final int BAR_WIDTH_IN_DATE_MODE = 4;

	// proportion of the minimal distance between two points
	// that is used as the dynamic width of the stacked bars.
	private static final double STACKED_BAR_WIDTH_PROCENT = 0.8; // 80 %

	// association of composed GroupAttribute keys => IParetoFrequency
	private Map<String, IParetoFrequency> keyBarStylesAssoc;

	// is the minimal bar width:
	private int minBarWidth;

	public static final double EMPTY_SPACE_BAR_PROPORTION = 0.5;

	/**
	 * Every point without a group attribute gets this same instance back, so changing it would
	 * affect later calls.
	 */
	private static final Rectangle EMPTY_RECTANGLE = new Rectangle(0,0,0,0);

	public ParetoBarPainter(Map<String, IParetoFrequency> map, int aMinBarWidth)
	{
		keyBarStylesAssoc = map;
		minBarWidth = aMinBarWidth;
	}

	public Point paint(Graphics2D g,
			 			IDataPoint dp,
						ZoomManager zm,
						Const.Scale sa,
						Rectangle bounds,
						ITransformer transformer,
						Paint paint,
						IChartProperties chartProps)
    {
     	IParetoProperties paretoProps = chartProps.getParetoProperties();

		// This point is returned from every exit, whether or not a bar gets painted.
		Point p = transformer.getGraphicCoords(dp, zm, sa, bounds);

    	GroupAttribute ga = getGroupAttribute(dp, paretoProps);
    	if (ga == null)
    		return p;
    	String groupingKey = ga.getComposedKey();
    	if (groupingKey == null)
    		return p;

		// The box is computed before the style lookup; when no frequency is registered for the
		// key, nothing is drawn.
		Rectangle r = computeBoundingBox(dp, zm, sa, bounds, transformer, chartProps);

		IParetoFrequency pf = keyBarStylesAssoc.get(groupingKey);
		if (pf == null)
			return p;

		BarStyle barStyle = pf.getBarStyle();
		BarStyle.paintBar(g, r.x, r.y, r.width, r.height, bounds.width, barStyle);
		return p;
    }

	/**
	 * The top and left edges are inclusive and the bottom and right edges exclusive: for bb
	 * (10,10,5,5), x from 10 to 14 is inside and x = 15 is outside.
	 */
	public static boolean isPointIn(Point pt, Rectangle bb)
    {
	    return (pt.x >= bb.x && pt.x < bb.x + bb.width) && ((pt.y >= bb.y) && (pt.y < bb.y + bb.height));
    }

    public Rectangle computeBoundingBox(IDataPoint dp,
    									ZoomManager zm,
    									Const.Scale sa,
    									Rectangle bounds,
    									ITransformer tr,
    									IChartProperties chartProps)
    {
    	IParetoProperties paretoProps = chartProps.getParetoProperties();

    	GroupAttribute ga = getGroupAttribute(dp, paretoProps);
    	Rectangle r = EMPTY_RECTANGLE;
    	if (ga == null)
    		return r;
    	int counts = ga.getCounts();

    	if (!chartProps.isHistogram())
        {
    		// Example: a width of 400 px and a zoom span of 10 give 40 px between points, so 0.8 *
    		// 40 = 32 px. Outside date mode, a result below minBarWidth is raised to minBarWidth.
    		int dynWidth = (int) computeParetoBarWidth(bounds, zm, sa);
    		int barWidth = BAR_WIDTH_IN_DATE_MODE;
    		if (chartProps.isXAxisDateMode())
    			barWidth = BAR_WIDTH_IN_DATE_MODE;
    		else
    			barWidth = dynWidth < minBarWidth ? minBarWidth : dynWidth;

    		r = createStackBar(dp, sa, tr, barWidth, zm, bounds, counts);
        }
        else
        {
            if (chartProps.isVertical())
               r = createVerticalBar(dp, sa, tr, zm, bounds, counts);
            else
               r = createHorizontalBar(dp, sa, tr, zm, bounds, counts);
        }

    	return r;
    }

	private static GroupAttribute getGroupAttribute(IDataPoint dp, IParetoProperties paretoProps)
    {
		// Only the first element of the array is used, and an empty array raises
		// ArrayIndexOutOfBoundsException.
		GroupAttribute[] gas = (GroupAttribute[]) dp.get(paretoProps.getGroupAttributeKey());
		if (gas == null)
			return null;
		GroupAttribute ga = gas[0];
		if (ga == null)
			return null;
		return ga;
    }

	/**
	 * creates a bounding box for painting.
	 * @param dp
	 * @param sa
	 * @param transformer
	 * @param barWidth
	 * @param zm
	 * @param bounds
	 * @param counts
	 * @return the bounding box
	 */
	private static Rectangle createStackBar(IDataPoint dp,
										  	Const.Scale sa,
										  	ITransformer transformer,
										  	int barWidth,
										  	ZoomManager zm,
										  	Rectangle bounds,
										  	int counts)
	{
		// The bar's end keeps the same x with y lowered by counts. Its height, pEnd.y - p.y, is
		// positive only when the transformer maps lower y values to larger screen y.
		IDataPoint dpEnd = new DefaultDataPoint(dp.getXValue().doubleValue(),
				                         		dp.getYValue().doubleValue() - counts);
    	Point pEnd = transformer.getGraphicCoords(dpEnd, zm, sa, bounds);
		Point p = transformer.getGraphicCoords(dp, zm, sa, bounds);

		// This centers the bar on the point: with barWidth 32 and p.x 100, xs is 84.
		int xs = p.x - barWidth / 2;
    	Rectangle r = new Rectangle(xs, p.y, barWidth, (pEnd.y - p.y));
	    return r;
    }

	private Rectangle createVerticalBar(IDataPoint dp, 
							Const.Scale sa, 
							ITransformer transformer,
							ZoomManager zm, 
							Rectangle bounds,
							int counts)
	{
		// The bar spans x ± 0.25 data units. Its pixel width is the transformed distance, raised
		// to minBarWidth. Because the rectangle starts at pLeft.x, any widening extends to the
		// right only.
		IDataPoint dpLeft  = new DefaultDataPoint(dp.getXValue().doubleValue() - 0.25, dp.getYValue().doubleValue()); 
		IDataPoint dpRight = new DefaultDataPoint(dp.getXValue().doubleValue() + 0.25, dp.getYValue().doubleValue());
		Point pRight = transformer.getGraphicCoords(dpRight, zm, sa, bounds); 
		Point pLeft = transformer.getGraphicCoords(dpLeft, zm, sa, bounds); 
		double bw = pRight.x - pLeft.x;
		bw = (bw < minBarWidth) ? minBarWidth : bw;
		IDataPoint dpEnd = new DefaultDataPoint(dp.getXValue().doubleValue(), 
				                         		dp.getYValue().doubleValue() - counts);
    	Point pEnd = transformer.getGraphicCoords(dpEnd, zm, sa, bounds);
		Point p = transformer.getGraphicCoords(dp, zm, sa, bounds);
		Rectangle r = new Rectangle(pLeft.x, p.y, (int)bw, (pEnd.y - p.y));
		return r;
	}

	private Rectangle createHorizontalBar(IDataPoint dp,
					Const.Scale sa, 
					ITransformer transformer,
					ZoomManager zm, 
					Rectangle bounds,
					int counts)
	{
		// This mirrors the vertical case with the axes swapped. Thickness comes from y ± 0.25, and
		// length runs from x - counts up to x, so the rectangle starts at pEnd.x.
		IDataPoint dpTop = new DefaultDataPoint(dp.getXValue().doubleValue(), dp.getYValue().doubleValue() + 0.25); 
		IDataPoint dpBottom = new DefaultDataPoint(dp.getXValue().doubleValue(), dp.getYValue().doubleValue() - 0.25);
		Point pTop = transformer.getGraphicCoords(dpTop, zm, sa, bounds); 
		Point pBottom = transformer.getGraphicCoords(dpBottom, zm, sa, bounds); 
		double bw = pBottom.y - pTop.y;
		bw = (bw < minBarWidth) ? minBarWidth : bw;
		IDataPoint dpEnd = new DefaultDataPoint(dp.getXValue().doubleValue() - counts, dp.getYValue().doubleValue());
    	Point pEnd = transformer.getGraphicCoords(dpEnd, zm, sa, bounds);
		Point p = transformer.getGraphicCoords(dp, zm, sa, bounds);
		Rectangle r = new Rectangle(pEnd.x,pTop.y, (p.x - pEnd.x),(int)bw);
		return r;	
	}
	
	/**
	 * @param sa
	 * @param bounds
	 * @param zm
	 * @return the minimal distance between the two points in pixels.
	 */
	private static int computeMinDistanceBetweenPoints(Rectangle bounds,
													   ZoomManager zm,
													   Const.Scale sa)
	{
		// The zoomed X span is truncated to int, so any span below one unit also gives 0. A zero
		// span returns 0 rather than dividing; the dynamic width is then 0, which
		// computeBoundingBox raises to minBarWidth. Example: 400 / 10 = 40 px.
		int zoomD = (int)(zm.getZoomXEnd(sa) - zm.getZoomXBegin(sa));
		if (zoomD == 0)
			return 0;
		int minD = bounds.width / zoomD;
		return minD;
	}

	/**
	 * computes the dynamic barwidth (space-dependant).
	 * @param bounds
	 * @param zm
	 * @param scaleAssign
	 * @return the dynamic bar width in pixels
	 */
	private static double computeParetoBarWidth(Rectangle bounds, ZoomManager zm, Const.Scale scaleAssign)
	{
		int minDist = computeMinDistanceBetweenPoints(bounds, zm, scaleAssign);

		return STACKED_BAR_WIDTH_PROCENT * minDist;
	}
}
