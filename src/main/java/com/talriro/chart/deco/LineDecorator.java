package com.talriro.chart.deco;

import com.talriro.chart.RenderedObject;
import com.talriro.chart.base.Const;
import com.talriro.jfc.utility.styles.LineStyle;
import com.talriro.jfc.utility.styles.RenderedSymbol;

import java.awt.Color;

/**
 * 
 * Class that contains all decorations for a scalable and
 * branded line.
 *
 */
public class LineDecorator extends RenderedObject {

    /** the serial version UID */
    private static final long serialVersionUID = -4917260049403412826L;

    /** the actual line decorator */
    private LineDecoration lineDeco;

    /**
     * 
     * Creates a new <code>LineDecorator</code> with the set style.
     * 
     * The rule of the decorator is set to always hit and
     * refKey and refValue are set to the empty String "".
     * 
     * @param c
     *            the <code>Color</code> to paint with
     *            <code>java.awt.Color</code> object.
     * @param style
     *            the rendering style of the line.
     */
    public LineDecorator(Color c, LineStyle.Style style) {
        // Defaults: THIN thickness and not on top.
        this(c, style, false);
    }

    /**
     * 
     * Creates a new <code>LineDecorator</code> with the set style.
     * 
     * The rule of the decorator is set to always hit and
     * refKey and refValue are set to the empty String "".
     * 
     * @param c
     *            the <code>Color</code> to paint with
     *            <code>java.awt.Color</code> object.
     * @param style
     *            the rendering style of the line.
     * @param onTop
     *            whether the line should be drawed on top of
     *            the graph or not.
     */
    public LineDecorator(Color c, LineStyle.Style style, boolean onTop) {
        this(c, style, RenderedSymbol.Thickness.THIN, onTop);
    }

    /**
     * 
     * Creates a new <code>LineDecorator</code> with the set style.
     * 
     * The rule of the decorator is set to always hit and
     * refKey and refValue are set to the empty String "".
     * 
     * @param c
     *            the <code>Color</code> to paint with
     *            <code>java.awt.Color</code> object.
     * @param style
     *            the rendering style of the line.
     * @param thickness
     *            the rendering thickness of the line.
     * @param onTop
     *            whether the line should be drawed on top of
     *            the graph or not.
     */
    public LineDecorator(Color c, LineStyle.Style style, RenderedSymbol.Thickness thickness, boolean onTop) {
        this(NO_REF_KEY, NO_REF_VALUE, Const.ALWAYS, c, style, thickness, onTop);
    }

    /**
     * 
     * Creates a new <code>LineDecorator</code> with the set style.
     * 
     * @param refKey
     *            the reference key of the decorator, i.e. the key of
     *            a data point.
     * @param refValue
     *            the reference value of the decorator, i.e. the value
     *            of a data point.
     * @param rule
     *            define the rule to apply the decoration.
     * @param c
     *            the <code>Color</code> to paint with
     *            <code>java.awt.Color</code> object.
     * @param style
     *            the rendering style of the line.
     * @param thickness
     *            the rendering thickness of the line.
     * @param onTop
     *            whether the line should be drawed on top of
     *            the graph or not.
     */
    public LineDecorator(Object refKey, Object refValue, int rule, Color c, LineStyle.Style style,
            RenderedSymbol.Thickness thickness, boolean onTop) {
        // The rule is kept by RenderedObject. The value used by the shorter constructors is the
        // one PointDecorator.hits treats as matching every object.
        super(refKey, refValue, rule);
        // Each decorator creates its own LineDecoration, so setDescription and
        // setDescriptionRendered affect only this decorator.
        lineDeco = new LineDecoration(c, style, thickness, onTop);
    }

    /**
     * 
     * Creates a new <code>LineDecorator</code> with correct attributes.
     * 
     * @param aLineDeco
     *            the line decorator to copy.
     */
    public LineDecorator(LineDecorator aLineDeco) {
        // The copy gets a new LineDecoration built from colour, style, thickness and onTop only.
        // The description and descriptionRendered setting of the source are not carried over.
        this(aLineDeco.getRefKey(), aLineDeco.getRefValue(), aLineDeco.getRule(), aLineDeco.getColor(),
                aLineDeco.getLineDecoration().getStyle(), aLineDeco.getLineDecoration().getThickness(), aLineDeco
                        .getLineDecoration().isOnTop());
    }

    /**
     * 
     * Returns the <code>LineDecoration</code> of this
     * <code>LineDecorator</code>.
     * 
     * @return the <code>LineDecoration</code> of this
     *         <code>LineDecorator</code>.
     */
    public LineDecoration getLineDecoration() {
        return lineDeco;
    }

    /**
     * 
     * Returns the color of this decorator.
     * 
     * @return the color of this decorator.
     */
    public Color getColor() {
        // The colour comes from the line decoration, not from RenderedObject.
        return lineDeco.getColor();
    }

    /**
     * 
     * Sets a new description for the line decoration.
     * 
     * @param desc
     *            the new line decoration description.
     */
    public void setDescription(String desc) {
        lineDeco.setDescription(desc);
    }

    /**
     * 
     * Sets whether the description is rendered or not.
     * 
     * @param descRendered
     *            <code>true</code> if the description shall be
     *            rendered, <code>false</code> otherwise.
     */
    public void setDescriptionRendered(boolean descRendered) {
        lineDeco.setDescriptionRendered(descRendered);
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
        return lineDeco.isOnTop();
    }

    /**
     * 
     * Indicates whether some other object is "equal to" this one.
     * 
     * @param obj
     *            the reference object with which to compare.
     * @return <code>true</code> if this object is the same as the obj
     *         argument; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        // Equality rests on the line decoration alone. Decorators with different reference key,
        // value or rule are equal when their decorations are equal. instanceof makes null unequal.
        if (!(obj instanceof LineDecorator)) {
            return false;
        }
        LineDecorator ld = (LineDecorator) obj;
        return ld.getLineDecoration().equals(lineDeco);
    }

    /**
     * 
     * Returns a hash code value for the object.
     * 
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal decorators hash alike.
        return lineDeco.hashCode();
    }
}
