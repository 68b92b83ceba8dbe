/*
 * Describes how a chart line is drawn: colour, a style index, a thickness id and whether it is
 * painted on top, plus RenderedObject's rule data. getStyle reads the style index back by position
 * in the Style enum's values(), so any int passed to a constructor must be a valid ordinal of that
 * enum before getStyle is called.
 */
package com.talriro.chart;

import com.talriro.chart.utilities.annotations.MigrationOnlyMarkerClass;
import com.talriro.jfc.utility.styles.RenderedSymbol;

import java.awt.Color;

@MigrationOnlyMarkerClass
public class LineStyle extends RenderedObject {
	
	static final long serialVersionUID = 8870320536899053648L;

	public static final transient int LINE_DASHED = 0x1;
                                                                   
    private Color color;
      
    private int style;
        
    private int thickness;
    
    private boolean onTop;

    /**
     * Thickness stays 0 and onTop stays false here, so getThickness then looks up id 0.
     */
    public LineStyle(Color c, int st) {
        color = c;
        style = st;
    }

    public LineStyle(Color aColor, int aStyle, int theThickness, boolean isOnTop) {
        color = aColor;
        style = aStyle;
        thickness = theThickness;
        onTop = isOnTop;
    }

    public Color getColor() { return color; }
    public boolean isOnTop() { return onTop; }
    public com.talriro.jfc.utility.styles.LineStyle.Style getStyle() { return com.talriro.jfc.utility.styles.LineStyle.Style.values()[style]; }
    public RenderedSymbol.Thickness getThickness() { return RenderedSymbol.Thickness.valueOf(thickness); }
    
    public void setColor(Color newColor) { color = newColor; }
    public void setOnTop(boolean isOnTop) { onTop = isOnTop; }
    public void setStyle(com.talriro.jfc.utility.styles.LineStyle.Style newStyle) { style = newStyle.ordinal(); }
    public void setThickness(RenderedSymbol.Thickness newThickness) { thickness = newThickness.getId(); }
}
