package com.talriro.chart.deco;

import com.talriro.jfc.utility.styles.LineStyle;
import com.talriro.jfc.utility.styles.RenderedSymbol;

import java.awt.Color;

/**
 * 
 * Containing style information for table line decorations,
 * e.g. to draw actual value lines on top.
 *
 */
public class LineDecoration extends LineStyle {

    /**
     * A fixed value keeps serialized instances readable. Changing it makes existing streams fail
     * to deserialize.
     */
    public static final long serialVersionUID = -3623927923139884515L;

    /**
     * whether the line should be drawed on top of
     * the graph or not.
     */
    private boolean onTop = false;
    
    /**
     * Creates a new line decoration with the given on top setting.
     * @param isOnTop
     *            whether the line should be drawed on top of
     *            the graph or not.
     */
    public LineDecoration (boolean isOnTop) {
        // Only onTop is set here. Colour, style and thickness are whatever the no-argument
        // LineStyle constructor leaves.
        onTop = isOnTop;
    }
    
    /**
     * Creates a new black line decoration with the given style.
     * @param style
     *            the rendering style of the line.
     */
    public LineDecoration (LineStyle.Style style) {
        // Black, THIN thickness and not on top.
        this(Color.black, style, false);
    }

    /**
     * Creates a new LineStyle for a given color.
     * @param c the <code>Color</code> to paint with
     *      <code>java.awt.Color</code> object.
     * @param style
     *            the rendering style of the line.
     */
    public LineDecoration (Color c, LineStyle.Style style) {
        this(c, style, false);
    }

    /**
     * 
     * Creates a new LineStyle for a given color.
     * 
     * @param c
     *            the <code>Color</code> to paint with
     *            <code>java.awt.Color</code> object.
     * @param style
     *            the rendering style of the line.
     * @param isOnTop
     *            whether the line should be drawed on top of
     *            the graph or not.
     */
    public LineDecoration (Color c, LineStyle.Style style, boolean isOnTop) {
        // All the shorter constructors that take a colour end here. Thickness defaults to THIN,
        // and onTop to false unless given.
        this(c, style, RenderedSymbol.Thickness.THIN, isOnTop);
    }

    /**
     * 
     * Creates a new LineStyle for a given color.
     * 
     * @param c
     *            the <code>Color</code> to paint with
     *            <code>java.awt.Color</code> object.
     * @param style
     *            the rendering style of the line.
     * @param thickness
     *            the rendering thickness of the symbol.
     * @param isOnTop
     *            whether the line should be drawed on top of
     *            the graph or not.
     */
    public LineDecoration (Color c, LineStyle.Style style, RenderedSymbol.Thickness thickness, boolean isOnTop) {
        super(c, style, thickness);
        onTop = isOnTop;
    }

    /**
     * 
     * Returns whether the line should be drawed on top of
     * the graph or not.
     * 
     * @return <code>true</code> if the line should be drawed on
     *         top of the graph, <code>false</code> otherwise.
     */
    public boolean isOnTop() {
        return onTop;
    }

    /**
     * 
     * Sets the <code>onTop</code> parameter.
     * 
     * @param isOnTop
     *            the <code>onTop</code> to set.
     */
    public void setOnTop(boolean isOnTop) {
        this.onTop = isOnTop;
    }
}
