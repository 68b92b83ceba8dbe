package com.talriro.chart.deco;

import com.talriro.jfc.utility.styles.PointStyle;
import com.talriro.jfc.utility.styles.RenderedSymbol;

import java.awt.Color;

/**
 * 
 * <code>PointDecoration</code> class is extending a
 * <code>PointStyle</code> and defines the decoration of a
 * data point for an actual table.
 *
 */
public class PointDecoration extends PointStyle {

    /**
     * A fixed package-private value keeps serialized instances readable across changes to the
     * class.
     */
    static final long serialVersionUID = -5483581971392008783L;

    /**
     * 
     * Creates a new <code>PointDecoration</code> with the set style.
     * 
     * @param style
     *            the symbol descriptor, i.e. the type of symbol.
     * @param color
     *            the color of the symbol.
     * @param thickness
     *            the thickness of the symbol.
     * @param size
     *            the size of the symbol.
     * @param text
     *            the decoration text.
     * @param textDescriptor
     *            the description of the decoration text to include
     *            around the symbol.
     */
    public PointDecoration(PointStyle.Symbol style, Color color, RenderedSymbol.Thickness thickness,
            PointStyle.Size size, String text, PointStyle.TextDescriptor textDescriptor) {

        super("", style, color, thickness, size, text, textDescriptor);
    }

    /**
     * Sets a default text descriptor after deserialization
     * if none is present.
     * 
     * @return this <code>PointDecoration</code>.
     */
    private Object readResolve() {
        // Runs after deserialization. Streams that carried no text descriptor get one oriented
        // NORTH, so later code sees a non-null descriptor. Returning this keeps the deserialized
        // instance.
        if (getDecorationTextDescriptor() == null) {
            setDecorationTextDescriptor(new PointStyle.TextDescriptor(PointStyle.Orientation.NORTH));
        }
        return this;
    }
}
