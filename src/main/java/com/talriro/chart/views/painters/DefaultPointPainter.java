package com.talriro.chart.views.painters;

import com.talriro.chart.base.AntialiasingConfiguration;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IPointPainter;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.deco.IDecoration;
import com.talriro.chart.deco.IDecoratorCategory;
import com.talriro.jfc.utility.styles.PointStyle;
import com.talriro.utility.Icons;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;

/**
 * Paints the decorations, icon and decoration texts of one data point. The per-point lists below
 * are shared fields cleared on each call, so one instance can paint only one point at a time.
 */
public final class DefaultPointPainter implements IPointPainter
{
	private final static int HORIZ_DIST_BETWEEN_DECO_TEXTS = 2; // in pixel.
	
	private final static int PHY_SYMBOL = 10;	// in pixel.
	private static final javax.swing.Icon GENERIC_TAG_ICON = Icons.getIcon(DefaultPointPainter.class, "tag");

	// decorations related variables
	private Map<IDecoratorCategory, List<IDecoration>> decorators = new LinkedHashMap<IDecoratorCategory, List<IDecoration>>();

	// private temp variables for speed optimization (reset to 0 elements at each point).
	private List<IDecoration> dpApplicableDecorations;
	private List<PointStyle> dpNorthDecos;
	private List<PointStyle> dpSouthDecos;
	private List<PointStyle> dpEastDecos;
	private List<PointStyle> dpWestDecos;
	private List<ColoredText> collapsedTexts;
	
	
	public DefaultPointPainter()
	{
		dpApplicableDecorations = new ArrayList<IDecoration>(5);
		dpNorthDecos = new ArrayList<PointStyle>(5);
		dpSouthDecos = new ArrayList<PointStyle>(5);
		dpEastDecos = new ArrayList<PointStyle>(5);
		dpWestDecos = new ArrayList<PointStyle>(5);
		collapsedTexts = new LinkedList<ColoredText>();
	}
	
	public void reset()
	{
		decorators.clear();
		dpApplicableDecorations.clear();
		collapsedTexts.clear();
		dpNorthDecos.clear();
		dpSouthDecos.clear();
		dpEastDecos.clear();
		dpWestDecos.clear();
	}
	
	/**
	 * The first list given for a category is stored as is, not copied. Later lists for the same
	 * category are appended into it, so the caller's first list grows.
	 */
	public void addDecorations(IDecoratorCategory category, List<IDecoration> decos)
	{
		List<IDecoration> existingDecos = decorators.get(category);
		if (existingDecos == null)
			decorators.put(category, decos);
		else
			existingDecos.addAll(decos);
	}
	
	private void fillApplicablePointDecorations(final IDataPoint dp)
	{
		dpApplicableDecorations.clear();
		Set<IDecoratorCategory> cats = decorators.keySet();
		for (IDecoratorCategory cat : cats)
		{
			// A non-default category applies only when the point holds an entry under that
			// category key. Only the entry's presence is tested, and a non-Boolean value throws
			// ClassCastException.
			if (!cat.isDefault())
			{
				Boolean isIn = (Boolean)dp.get(cat);
				if (isIn == null) continue;
				// else, decorations may hit point from here.
			}
			
		    for (IDecoration d : decorators.get(cat))
		    {
		    	// A decoration that always applies is added without calling hits().
		    	if (d.getRule() == Const.ALWAYS)
		    		dpApplicableDecorations.add(d);
		    	else
		    	{
			    	if (d.hits(dp))
						dpApplicableDecorations.add(d);
		    	}
		    }	
		}
	}
	/**
	 * fills four sets: dpNorthDecos, dpSouthDecos, dpEastDecos, dpWestDecos with
	 * corresponding decorations from dpApplicableDecorations 
	 */	
	private void classifyPointStyles()
	{
		PointStyle ps = null;
		PointStyle.TextDescriptor td = null;
		PointStyle.Orientation orient = null;
		
		dpNorthDecos.clear();
		dpSouthDecos.clear();
		dpEastDecos.clear();
		dpWestDecos.clear();
		
		for (IDecoration deco : dpApplicableDecorations)
		{
			ps = deco.getPointStyle();
			td = deco.getDecorationTextDescriptor();
			orient = td.getOrientation();
			// contains() uses PointStyle equality, so a style shared by several decorations is
			// added once per orientation.
			if (orient == PointStyle.Orientation.NORTH && !dpNorthDecos.contains(ps))
				dpNorthDecos.add(ps);
			if (orient == PointStyle.Orientation.SOUTH && !dpSouthDecos.contains(ps))
				dpSouthDecos.add(ps);
			if (orient == PointStyle.Orientation.EAST && !dpEastDecos.contains(ps))
				dpEastDecos.add(ps);
			if (orient == PointStyle.Orientation.WEST && !dpWestDecos.contains(ps))
				dpWestDecos.add(ps);
		}
	}
	
	private void paintAll(Graphics2D g2, IDataPoint dp, 
            			ZoomManager zm,
            			Const.Scale scaleAssign,
            			Rectangle bounds, ITransformer transformer, Paint paint)
	{
		fillApplicablePointDecorations(dp);
		classifyPointStyles();
		
		Point p = transformer.getGraphicCoords(dp, zm, scaleAssign, bounds);
		for (PointStyle ps : dpNorthDecos)
			ps.paint(g2, p, bounds);
		for (PointStyle ps : dpSouthDecos)
			ps.paint(g2, p, bounds);
		for (PointStyle ps : dpEastDecos)
			ps.paint(g2, p, bounds);
		for (PointStyle ps : dpWestDecos)
			ps.paint(g2, p, bounds);
		
		// No icons means no icon is painted, one icon is painted as is, and two or more are shown
		// as the generic tag icon.
		Icon icon = getPointIcon();
		if (icon != null)
		{
			// The icon is moved left or up by its own size when it would cross the right or bottom
			// edge. For example, p.x=395 with a 16 px icon in a 400 px wide area gives x=379.
			Point pIcon = translate(p, icon, bounds);
			icon.paintIcon(null, g2, pIcon.x, pIcon.y);
		}
		
		// paints now the four sets of decoration texts:
		paintDecoTexts(dpNorthDecos, g2, p, bounds, paint);
		paintDecoTexts(dpSouthDecos, g2, p, bounds, paint);
		paintDecoTexts(dpEastDecos, g2, p, bounds, paint);
		paintDecoTexts(dpWestDecos, g2, p, bounds, paint);
	}

	// returns null if no icon.
	private Icon getPointIcon()
	{
		List<Icon> dpIcons = new ArrayList<Icon>();
		for (IDecoration d : dpApplicableDecorations)
		{
			Icon pointIcon = d.getIcon();
			if (pointIcon == null) continue;
			dpIcons.add(pointIcon);
		}
		
		Icon pointIcon = null;
		if (dpIcons.isEmpty())
			pointIcon = null;
		else if (dpIcons.size() == 1)
			pointIcon = dpIcons.get(0);
		else
			pointIcon = GENERIC_TAG_ICON;
		
		return pointIcon;
	}
	
	/**
	 * paints decoration's texts. If no decoration of specified orientation then nothing is painted.
	 * The orientation used is the one of the first decoration of the collection.  
	 */
	private void paintDecoTexts(List<PointStyle> decosSet, Graphics2D g2, Point p, Rectangle bounds, Paint paint)
	{
		// An empty list must return here, since it.next() below would throw.
		if (decosSet.isEmpty())
			return;
		
		// computes the summed width of all the texts to be painted and no more that this width,
		// as well as, constant space width.
		fillCollapsedText(decosSet);
		// Each text adds 2 px of gap, including the last one. Texts 30 and 20 px wide give
		// totalW=54.
		int totalW = getTotalWidth(g2, collapsedTexts);

		// gets orientation:
		Iterator<PointStyle> it = decosSet.iterator();
		// The whole list is placed using the orientation of its first style.
		PointStyle firstDeco = it.next(); 
		PointStyle.Orientation orientation = firstDeco.getDecorationTextDescriptor().getOrientation();
		
		// computes the position of painting:
		int x = translateX(p, bounds, totalW, orientation);		
		int y = translateY(p, orientation);
					
		// paints:
		int textPos = 0;
		g2.setPaint(paint);
		FontMetrics fm = g2.getFontMetrics();
		for (ColoredText ct : collapsedTexts)
		{
			if (ct.getText() != null)
			{
				g2.setColor(ct.getColor());
				g2.drawString(ct.getText(), x+textPos, y);
				// This advance matches the per-text gap summed in getTotalWidth, so the right-edge
				// clamp in translateX fits the drawn texts.
				textPos += fm.stringWidth(ct.getText()) + HORIZ_DIST_BETWEEN_DECO_TEXTS;
			}
		}		
	}
	
	/**
	 * give the x coordinate of decorations's texts. 
	 *
	 */
	private static int translateX(Point p, Rectangle bounds, int totalW, PointStyle.Orientation orientation)
	{
		int x = p.x;
		// With p.x=100 and totalW=54, NORTH/SOUTH centres the text at x=74, EAST starts at x=110,
		// and WEST starts at x=36.
		if (orientation == PointStyle.Orientation.NORTH || orientation == PointStyle.Orientation.SOUTH)
			x = x - totalW / 2 + 1;
		else if (orientation == PointStyle.Orientation.EAST)
			x += PHY_SYMBOL;
		else if (orientation == PointStyle.Orientation.WEST)
			x = x - totalW - PHY_SYMBOL;
		// Only the right edge is clamped, so x may still be negative.
		if ((x + totalW) > bounds.width)
			x = bounds.width - totalW;
		return x;
	}
	
	private static int translateY(Point p, PointStyle.Orientation orientation)
	{
		int y = p.y;
		// NORTH puts the baseline 10 px above the point, SOUTH puts it 20 px below, and EAST/WEST
		// put it 5 px below.
		if (orientation == PointStyle.Orientation.NORTH)
			y -= PHY_SYMBOL;
		else if (orientation == PointStyle.Orientation.SOUTH)
			y += PHY_SYMBOL + PHY_SYMBOL;
		else if (orientation == PointStyle.Orientation.EAST || orientation == PointStyle.Orientation.WEST)
			y += 5;
		// A point within 20 px of the top always gets its baseline 20 px below the point, whatever
		// the orientation.
		if (p.y <= 20)
			y = p.y + 20;
		return y;
	}
	
	/**
	 * gives the top left point where to paint the specified icon.
	 */
	private static Point translate(Point p, Icon icon, Rectangle bounds)
	{
		int x = p.x;
		int y = p.y;
		if (p.y + icon.getIconHeight() > bounds.height)
			y = p.y - icon.getIconHeight();
		if (p.x + icon.getIconWidth() > bounds.width)
			x = p.x - icon.getIconWidth(); 
		
		return new Point(x, y);
	}
	
	/**
	 * fills collapsedTexts with the non-empty decoration text and color of each deco,
	 * each text appearing only once.
	 */
	private void fillCollapsedText(List<PointStyle> decosSet)
	{
		ColoredText ct = null;
		String decoText = null;
		collapsedTexts.clear();
		
		for (PointStyle deco : decosSet)
		{
			decoText = deco.getDecorationText();
			if (decoText == null || decoText.length() == 0)
				continue;
			
			ct = new ColoredText(decoText, deco.getColor());
			
			// ColoredText equality compares text only, so equal texts with different colours keep
			// just the first colour.
			if (!collapsedTexts.contains(ct))
				collapsedTexts.add(ct);
		}
	}
	
	/**
	 * computes the total width occupied on horizontal axis by the texts, each
	 * text taking HORIZ_DIST_BETWEEN_DECO_TEXTS extra pixels. 
	 */
	private static int getTotalWidth(Graphics2D g2, List<ColoredText> coloredTexts)
	{
		int totalW = 0;
		FontMetrics fm = g2.getFontMetrics();
		for (ColoredText ct : coloredTexts)
		{
			// fillCollapsedText already drops null and empty texts, so this check only matters for
			// other callers.
			if (ct.getText() != null && ct.getText().length() > 0)
			{
				totalW += HORIZ_DIST_BETWEEN_DECO_TEXTS;
				totalW += fm.stringWidth(ct.getText());
			}
		}
		
		return totalW;
	}

    public Point paint(Graphics2D g2, 
                      IDataPoint dp, 
                      ZoomManager zm,
                      Const.Scale scaleAssign,
                      Rectangle bounds, ITransformer transformer, Paint paint,
                      IChartProperties chartProps)
	{
		// computes graphic coordinates:
		Point p = transformer.getGraphicCoords(dp, zm, scaleAssign, bounds);
		if (p != null)
		{
			// A point outside the area is returned unpainted. The limits are inclusive, so p.x ==
			// bounds.width is still painted.
			if (p.x < 0 || p.x > bounds.width)
				return p;
			if (p.y < 0 || p.y > bounds.height)
				return p;
		}
		else
			return p; // a point that the transformer cannot place is not painted
		
		AntialiasingConfiguration aConfig = chartProps.getChartAreaStyle().getAntialiasingConfig();
		// Antialiasing is switched on only for this point and restored right after.
		aConfig.applyAntialiasing(g2, true);
		paintAll(g2, dp, zm, scaleAssign, bounds, transformer, paint);
		aConfig.restoreAntialiasing(g2);
		return p;
	}
    
    
    private class ColoredText
    {
    	private String text;
    	private Color color;
    	
    	ColoredText(String aText, Color aColor)
    	{
    		text = aText;
    		color = aColor;
    	}
    	
    	String getText()
    	{
    		return text;
    	}
    	
    	Color getColor()
    	{
    		return color;
    	}

		/**
		 * The hash is the text's hash, matching equals(). The text must be non-null.
		 */
		@Override
		public int hashCode()
		{	
			return text.hashCode();
		}

		@Override
		public boolean equals(Object obj)
		{
			if (!(obj instanceof ColoredText))
				return false;
			ColoredText other = (ColoredText)obj;
			return other.text.equals(text);
		}
    }
}
