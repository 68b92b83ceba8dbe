/*
 * Paints one data point as a box-and-whiskers glyph. paint projects the point and the statistics
 * stored on it under the K_BP_* keys into screen coordinates, chooses pixel widths from the
 * configured size, and hands everything to one of three drawing methods chosen by the style. Each
 * statistic is optional, and a missing one only removes the lines that depend on it. The
 * Graphics2D colour and stroke are set once per call and left in place afterwards.
 */
package com.talriro.chart.views.painters;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IPointPainter;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.ZoomManager;
import com.talriro.jfc.utility.styles.LineStyle;
import com.talriro.jfc.utility.styles.PointStyle;
import com.talriro.jfc.utility.styles.RenderedSymbol;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Concrete point painter that paints a "box and whiskers" plot.
 * 
 */
public final class BoxPlotPainter implements IPointPainter
{
	/**
	 * The box plot styles.
	 * 
	 */
	public enum BwpStyle {CLASSIC, BUTTERFLY, TUFTE};

	/**
	 * Property keys of the box plot values stored in a data point.
	 */
	public static final Integer K_BP_MIN = new Integer(80000);
	public static final Integer K_BP_MAX = new Integer(80001);
	public static final Integer K_BP_MV  = new Integer(80002);
	public static final Integer K_BP_Q1  = new Integer(80003);
	public static final Integer K_BP_Q2  = new Integer(80004);
	public static final Integer K_BP_Q3  = new Integer(80005);

	/** 
	 * The size of the box & whiskers plot.
	 */
	private static final int WHISKER_WIDTH = 4;
	/**
	 * Both widths are full spans in pixels and are halved around the centre x when drawn, so 6
	 * gives 3 pixels on each side. paint doubles both widths for every size except SMALL and
	 * EXTRASMALL.
	 */
	private static final int BOX_WIDTH = 6;
	
	/**
	 * General members.
	 */
	private PointStyle.Size size;
	private RenderedSymbol.Thickness thickness;
	private Color color;
	private BwpStyle bwpStyle;

	/**
	 * Creates the point painter.
	 * 
	 * @param theColor the color for painting the whiskers.
	 * @param theSize the size of the box and whiskers plot.
	 */
	public BoxPlotPainter(Color theColor, RenderedSymbol.Thickness theThickness, PointStyle.Size theSize,
			BwpStyle aBwpStyle)
	{
		color = theColor;
		thickness = theThickness;
		size = theSize;
		bwpStyle = aBwpStyle;
	}

	/**
	 * Implements IPointPainter.paint().
	 * @see com.talriro.chart.base.IPointPainter#paint(
	 *   Graphics2D, IDataPoint, ZoomManager , Const.Scale, Rectangle, ITransformer, 
	 *   Paint, IChartProperties).
	 */
	public Point paint(Graphics2D g, IDataPoint dp, ZoomManager zm, Const.Scale scaleAssign, 
					Rectangle bounds, ITransformer transformer, Paint paint, 
					IChartProperties chartProps)
	{
		// Project the point.
		Point p = transformer.getGraphicCoords(dp, zm, scaleAssign, bounds);
		
		// All lines of the glyph share this colour and solid stroke, and neither is restored
		// before returning.
		g.setColor(color);
	    g.setStroke(LineStyle.getStroke(LineStyle.Style.SOLID, thickness));

	    // Each statistic is cast to Double, so a value of any other type fails here. A null value
	    // leaves its point null and skips every line that needs it.
	    Double min = (Double)dp.get(K_BP_MIN);
	    Double max = (Double)dp.get(K_BP_MAX);
	    Double q1 = (Double)dp.get(K_BP_Q1);
	    Double q2 = (Double)dp.get(K_BP_Q2);
	    Double q3 = (Double)dp.get(K_BP_Q3);

	    // Each statistic becomes a point at dp's own x, so the transformer maps it on the same
	    // scale and bounds as dp. The drawing methods use only the y of these projections; the
	    // horizontal position always comes from p.x.
	    IDataPoint dpMin = min != null ? new DefaultDataPoint(
	            dp.getXValue().doubleValue(), min.doubleValue()) : null;
	    IDataPoint dpMax = max != null ? new DefaultDataPoint(
	            dp.getXValue().doubleValue(), max.doubleValue()) : null;
	    IDataPoint dpQ1 = q1 != null ? new DefaultDataPoint(
	            dp.getXValue().doubleValue(), q1.doubleValue()) : null;
	    IDataPoint dpQ2 = q2 != null ? new DefaultDataPoint(
	            dp.getXValue().doubleValue(), q2.doubleValue()) : null;
	    IDataPoint dpQ3 = q3 != null ? new DefaultDataPoint(
	            dp.getXValue().doubleValue(), q3.doubleValue()) : null;
	    
	    Point ptMin = dpMin != null ? transformer.getGraphicCoords(dpMin, zm,
	    		scaleAssign, bounds) : null;
	    Point ptMax = dpMax != null ? transformer.getGraphicCoords(dpMax, zm,
	    		scaleAssign, bounds) : null;
	    Point ptQ1 = dpQ1 != null ? transformer.getGraphicCoords(dpQ1, zm,
	    		scaleAssign, bounds) : null;
	    Point ptQ2 = dpQ2 != null ? transformer.getGraphicCoords(dpQ2, zm,
	    		scaleAssign, bounds) : null;
	    Point ptQ3 = dpQ3 != null ? transformer.getGraphicCoords(dpQ3, zm,
	    		scaleAssign, bounds) : null;
	    
	    // For example, a size other than SMALL or EXTRASMALL gives ww = 8 and bw = 12, so the box
	    // edges fall at p.x - 6 and p.x + 6.
	    int ww = 0;
	    int bw = 0;
	    
	    if ( (size == PointStyle.Size.SMALL) || (size == PointStyle.Size.EXTRASMALL) )
	    {
	    	ww = WHISKER_WIDTH;
	    	bw = BOX_WIDTH;
	    } else { 
	    	ww = 2 * WHISKER_WIDTH;
	    	bw = 2 * BOX_WIDTH;
	    }
	    
	    // A null style makes this switch throw NullPointerException.
	    switch (bwpStyle)
	    {
	    	case CLASSIC:
				drawBpw(g, p, ptMin, ptMax, ptQ1, ptQ2, ptQ3, ww, bw);
				break;
			case TUFTE:
				drawBpwTufte(g, p, ptMin, ptMax, ptQ1, ptQ2, ptQ3, bw);
				break;
			case BUTTERFLY:
				drawCompressedBpw(g, p, ptMin, ptMax, ptQ1, ptQ2, ptQ3, ww, bw);
				break;
			default:
				// nothing ...
	    }		
		// The projected data point is returned, not any statistic's position.
		return p;
	}

	/**
	 * Draws caps at min and max, stems from min up to Q1 and from Q3 to max, and horizontal lines
	 * at Q1, Q2 and Q3. The box sides are drawn only when both Q1 and Q3 exist. The Q1 and Q3
	 * lines are drawn as two halves from the centre outwards, which looks the same as one full
	 * line.
	 */
	private void drawBpw(Graphics2D g, Point p, Point ptMin, Point ptMax, Point ptQ1,
						 Point ptQ2, Point ptQ3, int wiskerWidth, int boxWidth)
	{
		if ( ptMin != null )
			g.drawLine(p.x - wiskerWidth / 2, ptMin.y, p.x + wiskerWidth / 2, ptMin.y);

		if ( ptMin != null && ptQ1 != null )
			g.drawLine(p.x, ptMin.y, p.x, ptQ1.y);

		if ( ptMax != null )
			g.drawLine(p.x - wiskerWidth / 2, ptMax.y, p.x + wiskerWidth / 2, ptMax.y);

		if ( ptMax != null && ptQ3 != null )
			g.drawLine(p.x, ptMax.y, p.x, ptQ3.y);

		if ( ptQ1 != null )
		{
			g.drawLine(p.x, ptQ1.y, p.x - boxWidth / 2, ptQ1.y);
			g.drawLine(p.x, ptQ1.y, p.x + boxWidth / 2, ptQ1.y);
		}

		if ( ptQ2 != null )
			g.drawLine(p.x - boxWidth / 2, ptQ2.y, p.x + boxWidth / 2, ptQ2.y);

		if ( ptQ3 != null )
		{
			g.drawLine(p.x, ptQ3.y, p.x - boxWidth / 2, ptQ3.y);
			g.drawLine(p.x, ptQ3.y, p.x + boxWidth / 2, ptQ3.y);
		}

		if ( ptQ1 != null && ptQ3 != null )
		{
			g.drawLine(p.x - boxWidth / 2, ptQ1.y, p.x - boxWidth / 2, ptQ3.y);
			g.drawLine(p.x + boxWidth / 2, ptQ1.y, p.x + boxWidth / 2, ptQ3.y);
		}
	}

	/**
	 * Draws only the two stems and a median tick. With no caps or box lines, the whisker width is
	 * not needed.
	 */
	private void drawBpwTufte(Graphics2D g, Point p, Point ptMin, Point ptMax, Point ptQ1,
							  Point ptQ2, Point ptQ3, int boxWidth)
	{
		if ( ptMin != null && ptQ1 != null )
			g.drawLine(p.x, ptMin.y, p.x, ptQ1.y);
		
		if ( ptMax != null && ptQ3 != null )
			g.drawLine(p.x, ptMax.y, p.x, ptQ3.y);

		if ( ptQ2 != null )
			g.drawLine(p.x - boxWidth / 2, ptQ2.y, p.x + boxWidth / 2, ptQ2.y);
	}

	/**
	 * Same as drawBpw, except that the vertical box sides are replaced by crossed diagonals
	 * between the Q1 and Q3 lines.
	 */
	private void drawCompressedBpw(Graphics2D g, Point p, Point ptMin, Point ptMax, Point ptQ1,
			Point ptQ2, Point ptQ3, int wiskerWidth, int boxWidth) 
	{
		if ( ptMin != null )
			g.drawLine(p.x - wiskerWidth / 2, ptMin.y, p.x + wiskerWidth / 2, ptMin.y);

		if ( ptMin != null && ptQ1 != null )
			g.drawLine(p.x, ptMin.y, p.x, ptQ1.y);

		if ( ptMax != null )
			g.drawLine(p.x - wiskerWidth / 2, ptMax.y, p.x + wiskerWidth / 2, ptMax.y);

		if ( ptMax != null && ptQ3 != null )
			g.drawLine(p.x, ptMax.y, p.x, ptQ3.y);

		if ( ptQ1 != null )
		{
			g.drawLine(p.x, ptQ1.y, p.x - boxWidth / 2, ptQ1.y);
			g.drawLine(p.x, ptQ1.y, p.x + boxWidth / 2, ptQ1.y);
		}

		if ( ptQ2 != null )
			g.drawLine(p.x - boxWidth / 2, ptQ2.y, p.x + boxWidth / 2, ptQ2.y);

		if ( ptQ3 != null )
		{
			g.drawLine(p.x, ptQ3.y, p.x - boxWidth / 2, ptQ3.y);
			g.drawLine(p.x, ptQ3.y, p.x + boxWidth / 2, ptQ3.y);
		}

		if ( ptQ1 != null && ptQ3 != null )
		{
			// With p.x = 100 and boxWidth = 12, one diagonal runs from (94, Q1.y) to (106, Q3.y)
			// and the other from (106, Q1.y) to (94, Q3.y).
			g.drawLine(p.x - boxWidth / 2, ptQ1.y, p.x + boxWidth / 2 , ptQ3.y);
			g.drawLine(p.x + boxWidth / 2, ptQ1.y, p.x - boxWidth / 2 , ptQ3.y);
		}
	}
}
