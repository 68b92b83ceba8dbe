package com.talriro.jfc.utility.styles;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.util.Objects;

/**
 * The style of a painted line: colour, dash style and thickness.
 */
public class LineStyle extends RenderedSymbol {

	static final long serialVersionUID = -1409851788250357312L;

	/**
	 * Dash styles. The order is stored (old data holds 1 for dashed): add new styles at the end.
	 */
	public enum Style {
		SOLID, DASHED, DOTTED, EMPTY
	}

	private Style style;

	/**
	 * A black, solid and thin line.
	 */
	public LineStyle() {
		this(Color.black, Style.SOLID, Thickness.THIN);
	}

	public LineStyle(Color aColor, Style aStyle, Thickness aThickness) {
		super(aColor, aThickness);
		style = aStyle;
	}

	public Style getStyle() { return style; }

	public Stroke getStroke() {
		return getStroke(style, getThickness());
	}

	/**
	 * The stroke of a dash style and thickness; never null (EMPTY and null give a solid stroke,
	 * which the callers do not draw with).
	 */
	public static Stroke getStroke(Style aStyle, Thickness aThickness) {
		float width = widthOf(aThickness);
		if (aStyle == Style.DASHED)
			return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
					new float[] { 8f, 8f }, 0f);
		if (aStyle == Style.DOTTED)
			return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
					new float[] { 2f, 4f }, 0f);
		return new BasicStroke(width);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LineStyle))
			return false;
		LineStyle other = (LineStyle) o;
		return Objects.equals(getColor(), other.getColor()) && style == other.style
				&& getThickness() == other.getThickness();
	}

	@Override
	public int hashCode() {
		return Objects.hash(getColor(), style, getThickness());
	}
}
