package com.talriro.chart.deco;

import com.talriro.chart.base.IDataObject;
import com.talriro.jfc.utility.styles.PointStyle;
import com.talriro.jfc.utility.styles.RenderedSymbol;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * 
 * Interface of the class that holds all decorators
 * for data points and traces.
 * 
 */
public interface IDecoration {

    /**
     * 
     * Paints a connector from the actual decorated
     * point to the decoration icon.
     * 
     * @param g
     *            the <code>Graphics</code> to paint with.
     * @param decoPoint
     *            the point where the decoration icon is
     *            located inside the rendered object.
     * @param objectBounds
     *            the bounds of the rendered object to
     *            paint in.
     */
    void paint(Graphics2D g, Point decoPoint, Rectangle objectBounds);

    /**
     * 
     * Returns whether the decoration applies to the given
     * <code>IDataObject</code> dependent to the rule.
     * 
     * @param dataPoint
     *            the <code>IDataObject</code> to test.
     * @return <code>true</code> if the decoration applies,
     *         <code>false</code> otherwise.
     */
    boolean hits(IDataObject dataPoint);

    /**
     * 
     * Returns the rule of the decorator.
     * 
     * @return the rule of the decorator.
     */
    int getRule();

    /**
     * 
     * Returns the style of the point that is associated to
     * the decorator.
     * 
     * @return the style of the point that is associated to
     *         the decorator.
     */
    PointStyle getPointStyle();

    /**
     * 
     * Returns the symbol descriptor, i.e. the type of symbol.
     * 
     * @return the symbol descriptor.
     */
    PointStyle.Symbol getSymbol();

    /**
     * 
     * Returns the symbol size.
     * 
     * @return the symbol size.
     */
    PointStyle.Size getSize();

    /**
     * 
     * Returns the thickness of the symbol.
     * 
     * @return the thickness of the symbol.
     */
    RenderedSymbol.Thickness getThickness();

    /**
     * Returns the color of the point style.
     * 
     * @return <code>java.awt.Color</code> object.
     */
    Color getColor();

    /**
     * 
     * Returns the text that will be painted inside the symbol, i.e.
     * the decoration text.
     * 
     * @return the text that will be painted inside the symbol.
     */
    String getDecorationText();

    /**
     * Returns the <code>TextDescriptor</code> of this style, i.e.
     * the description of the decoration text to include around the
     * symbol.
     * 
     * @return the <code>TextDescriptor</code> of this style.
     */
    PointStyle.TextDescriptor getDecorationTextDescriptor();

    /**
     * 
     * Returns the image icon to paint as decoration.
     * 
     * @return the image icon to paint as decoration.
     */
    Icon getIcon();
}
