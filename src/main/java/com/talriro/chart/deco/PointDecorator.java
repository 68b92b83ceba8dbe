package com.talriro.chart.deco;

import com.talriro.chart.RenderedObject;
import com.talriro.chart.base.Const;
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
 * <code>PointDecorator</code> class is related to a
 * <code>PointDecoration</code> and defines how a point
 * shall be rendered.
 *
 */
public class PointDecorator extends RenderedObject implements IDecoration {

    /**
     * A fixed value keeps serialized decorators readable. Changing it breaks existing streams.
     */
    static final long serialVersionUID = -1219044229986390963L;

    /** the point decoration behind this point decorator */
    private PointDecoration pointDeco;

    /** the icon that will be painted */
    private Icon pointIcon;

    /**
     * 
     * Creates a new <code>PointDecorator</code> with the set style.
     * 
     * @param referenceKey
     *            the reference key of the decorator, i.e. the key of
     *            a data point.
     * @param referenceValue
     *            the reference value of the decorator, i.e. the value
     *            of a data point.
     * @param rule
     *            define the rule to apply the decoration.
     * @param symbol
     *            the symbol of the decorator point.
     * @param thickness
     *            the rendering thickness of the symbol.
     * @param size
     *            the rendering size of the symbol.
     * @param color
     *            the <code>Color</code> to paint with
     *            <code>java.awt.Color</code> object.
     * @param decorationText
     *            the text that will be painted inside the symbol, i.e.
     *            the decoration text.
     * @param decorationTextDescriptor
     *            the <code>TextDescriptor</code> of this style, i.e.
     *            the description of the decoration text to include around
     *            the symbol.
     * @param anImage
     *            the image icon to paint as decoration.
     */
    public PointDecorator(Object referenceKey, Object referenceValue, int rule, PointStyle.Symbol symbol,
            RenderedSymbol.Thickness thickness, PointStyle.Size size, Color color, String decorationText,
            PointStyle.TextDescriptor decorationTextDescriptor, Icon anImage) {

        super(referenceKey, referenceValue, rule);
        // Each decorator owns its own PointDecoration. The setters below change it, and so change
        // what getPointStyle and getPointDeco return.
        pointDeco = new PointDecoration(symbol, color, thickness, size, decorationText, decorationTextDescriptor);

        // The icon may be null, and getIcon returns it as is.
        pointIcon = anImage;
    }

    /**
     * 
     * Creates a new <code>PointDecorator</code> with the set style.
     * 
     * @param referenceKey
     *            the reference key of the decorator, i.e. the key of
     *            a data point.
     * @param referenceValue
     *            the reference value of the decorator, i.e. the value
     *            of a data point.
     * @param rule
     *            define the rule to apply the decoration.
     * @param symbol
     *            the symbol of the decorator point.
     * @param thickness
     *            the rendering thickness of the symbol.
     * @param size
     *            the rendering size of the symbol.
     * @param color
     *            the <code>Color</code> to paint with
     *            <code>java.awt.Color</code> object.
     * @param decorationText
     *            the text that will be painted inside the symbol, i.e.
     *            the decoration text.
     * @param decorationTextDescriptor
     *            the <code>TextDescriptor</code> of this style, i.e.
     *            the description of the decoration text to include around
     *            the symbol.
     */
    public PointDecorator(Object referenceKey, Object referenceValue, int rule, PointStyle.Symbol symbol,
            RenderedSymbol.Thickness thickness, PointStyle.Size size, Color color, String decorationText,
            PointStyle.TextDescriptor decorationTextDescriptor) {
        // Same as the full constructor, with no icon.
        this(referenceKey, referenceValue, rule, symbol, thickness, size, color, decorationText,
                decorationTextDescriptor, null);
    }

    /**
     * 
     * Creates a new <code>PointDecorator</code> with the set style.
     * 
     * @param referenceKey
     *            the reference key of the decorator, i.e. the key of
     *            a data point.
     * @param referenceValue
     *            the reference value of the decorator, i.e. the value
     *            of a data point.
     * @param rule
     *            define the rule to apply the decoration.
     * @param aPs
     *            the <code>PointStyle</code> to copy.
     * @param anImage
     *            the image icon to paint as decoration.
     */
    public PointDecorator(Object referenceKey, Object referenceValue, int rule, PointStyle aPs, Icon anImage) {

        // Only symbol, thickness, size, colour, text and text descriptor are taken from aPs into a
        // new decoration. Later changes to aPs do not reach this decorator.
        this(referenceKey, referenceValue, rule, aPs.getSymbol(), aPs.getThickness(), aPs.getSize(), aPs.getColor(), aPs
                .getDecorationText(), aPs.getDecorationTextDescriptor(), anImage);
    }

    /**
     * 
     * Creates a new <code>PointDecorator</code> with correct attributes.
     * 
     * @param aPd
     *            the point decorator to copy.
     * @param anImage
     *            the image icon to paint as decoration.
     */
    public PointDecorator(PointDecorator aPd, Icon anImage) {
        // Copies aPd's key, value, rule and style values, but uses the given icon instead of
        // aPd's.
        this(aPd.getRefKey(), aPd.getRefValue(), aPd.getRule(), aPd.getSymbol(), aPd.getThickness(), aPd.getSize(), aPd
                .getColor(), aPd.getDecorationText(), aPd.getDecorationTextDescriptor(), anImage);
    }

    /**
     * 
     * Derives a new <code>PointDecorator</code> from this one.
     * 
     * @param key
     *            the the reference key of the decorator, i.e. the key of
     *            a data point.
     * @return the derived <code>PointDecorator</code>.
     */
    public PointDecorator derive(Object key) {
        // Only the reference key changes. Value, rule, style values and icon are kept, but the
        // description is not carried over.
        return new PointDecorator(key, getRefValue(), getRule(), getSymbol(), getThickness(), getSize(), getColor(),
                getDecorationText(), getDecorationTextDescriptor(), pointIcon);
    }

    /**
     * 
     * Returns whether the decoration applies to the given
     * <code>IDataObject</code> dependent to the rule.
     * 
     * @param dp
     *            the <code>IDataObject</code> to test.
     * @return <code>true</code> if the decoration applies,
     *         <code>false</code> otherwise.
     */
    public boolean hits(IDataObject dp) {

        if (getRule() == Const.ALWAYS) {
            // This rule is checked before dp is read, so for it dp is never used and may be null.
            return true;
        }
        // For every other rule, dp must be non-null.
        Object value = dp.get(getRefKey());

        if (getRule() == Const.IF_EQ) {
            // getRefValue() must be non-null. A null value from dp makes "equal" miss and "not
            // equal" hit.
            return getRefValue().equals(value);
        } else if (getRule() == Const.IF_NE) {
            return (!(getRefValue().equals(value)));
        } else {
            // Any other rule value never hits.
            return false;
        }
    }

    /**
     * 
     * Returns the style of the point that is associated to
     * the decorator.
     * 
     * @return the style of the point that is associated to
     *         the decorator.
     */
    public PointStyle getPointStyle() {
        // Returns the live decoration, not a copy. Changes made through it affect this decorator.
        return pointDeco;
    }

    /**
     * 
     * Returns the color of this decorator.
     * 
     * @return the color of this decorator.
     */
    public Color getColor() {
        return pointDeco.getColor();
    }

    /**
     * 
     * Sets the color of this pointing symbol.
     * 
     * @param c
     *            the new <code>Color</code> to set.
     */
    public void setColor(Color c) {
        pointDeco.setColor(c);
    }

    /**
     * 
     * Returns the size of this decorator.
     * 
     * @return the size of this decorator.
     */
    public PointStyle.Size getSize() {
        return pointDeco.getSize();
    }

    /**
     * 
     * Sets the size of this pointing symbol.
     * 
     * @param size
     *            the new <code>Size</code> to set.
     */
    public void setSize(PointStyle.Size size) {
        pointDeco.setSize(size);
    }

    /**
     * 
     * Returns the symbol of this decorator.
     * 
     * @return the symbol of this decorator.
     */
    public PointStyle.Symbol getSymbol() {
        return pointDeco.getSymbol();
    }

    /**
     * 
     * Sets the <code>Symbol</code> of this pointing symbol.
     * 
     * @param symbol
     *            the new <code>Symbol</code> to set.
     */
    public void setSymbol(PointStyle.Symbol symbol) {
        pointDeco.setSymbol(symbol);
    }

    /**
     * 
     * Returns the thickness of this decorator.
     * 
     * @return the thickness of this decorator.
     */
    public RenderedSymbol.Thickness getThickness() {
        return pointDeco.getThickness();
    }

    /**
     * Sets the <code>Thickness</code> of this pointing
     * symbol.
     * 
     * @param thickness
     *            the new <code>Thickness</code> to set.
     */
    public void setThickness(RenderedSymbol.Thickness thickness) {
        pointDeco.setThickness(thickness);
    }

    /**
     * 
     * Returns the text that will be painted inside the
     * symbol, i.e. the decoration text.
     * 
     * @return the decoration text.
     */
    public String getDecorationText() {
        return pointDeco.getDecorationText();
    }

    /**
     * 
     * Sets the text that will be painted inside the
     * symbol, i.e. the decoration text.
     * 
     * @param decoText
     *            the new decoration text to set.
     */
    public void setDecorationText(String decoText) {
        pointDeco.setDecorationText(decoText);
    }

    /**
     * 
     * Returns the <code>TextDescriptor</code> of this
     * decorator.
     * 
     * @return the <code>TextDescriptor</code> of this
     *         decorator.
     */
    public PointStyle.TextDescriptor getDecorationTextDescriptor() {
        return pointDeco.getDecorationTextDescriptor();
    }

    /**
     * 
     * Sets the <code>TextDescriptor</code> of this
     * decorator.
     * 
     * @param textDescriptor
     *            the new <code>TextDescriptor</code> to set.
     */
    public void setDecorationTextDescriptor(PointStyle.TextDescriptor textDescriptor) {
        pointDeco.setDecorationTextDescriptor(textDescriptor);
    }

    /**
     * 
     * Sets a new description for this <code>PointDecorator</code>.
     * 
     * @param text
     *            the <code>String</code> to set.
     */
    public void setDescription(String text) {
        pointDeco.setDescription(text);
    }

    /**
     * 
     * Returns the description of this <code>PointDecorator</code>.
     * 
     * @return the description of this <code>PointDecorator</code>.
     */
    public String getDescription() {
        return pointDeco.getDescription();
    }

    /**
     * 
     * Returns the <code>PointDecoration</code> attached to this
     * <code>PointDecorator</code>.
     * 
     * @return the <code>PointDecoration</code> attached to this
     *         <code>PointDecorator</code>.
     */
    public PointDecoration getPointDeco() {
        return pointDeco;
    }

    /**
     * 
     * Sets a new style for this <code>PointDecorator</code>.
     * 
     * @param ps
     *            the <code>PointStyle</code> to set.
     */
    public void setStyle(PointStyle ps) {
        pointDeco.setPointStyle(ps);
    }

    /**
     * 
     * Returns the point icon, if any (may be <code>null</code>).
     * 
     * @return the point icon.
     */
    public Icon getIcon() {
        return pointIcon;
    }

    /**
     * Paints a connector from the actual decorated point
     * to the decoration icon.
     * 
     * @param g
     *            the <code>Graphics</code> to paint with.
     * @param decoPoint
     *            the point where the decoration icon is
     *            located inside the rendered object.
     * @param objectBounds
     *            the bounds of the rendered object to paint in.
     */
    public void paint(Graphics2D g, Point decoPoint, Rectangle objectBounds) {
        // Painting is left entirely to the decoration. The icon is not painted here.
        pointDeco.paint(g, decoPoint, objectBounds);
    }

    /**
     * 
     * Returns a string description of the point decorator.
     * 
     * @return a string description of the point decorator.
     */
    @Override
    public String toString() {
        // A null reference key prints as "null" through string concatenation.
        return getRefKey() + " / " + pointDeco.toString();
    }
}
