package com.talriro.jfc.utility.styles;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Objects;

/**
 * The style of a painted point symbol, with the text that decorates it.
 */
public class PointStyle extends RenderedSymbol {

	static final long serialVersionUID = 2183140466924716520L;

	/**
	 * Symbol types. The order is stored: add new symbols at the end.
	 */
	public enum Symbol {
		CIRCLE, SQUARE, TRIANGLE, DIAMOND, CROSS, PLUS;

		public static Symbol valueOf(int ordinal) {
			return values()[ordinal];
		}
	}

	/**
	 * Symbol sizes, smallest first. The order is stored: add new sizes at the end.
	 */
	public enum Size {
		EXTRASMALL(4), SMALL(6), MEDIUM(8), LARGE(10);

		private final int pixels;

		Size(int thePixels) {
			pixels = thePixels;
		}

		public static Size valueOf(int ordinal) {
			return values()[ordinal];
		}
	}

	/**
	 * Where the decoration text stands relative to the point.
	 */
	public enum Orientation {
		NORTH, SOUTH, EAST, WEST
	}

	/**
	 * How the decoration text is placed around the symbol.
	 */
	public static class TextDescriptor implements Serializable {

		static final long serialVersionUID = -7346102387702539186L;

		private final Orientation orientation;

		public TextDescriptor(Orientation anOrientation) {
			orientation = anOrientation;
		}

		public Orientation getOrientation() {
			return orientation;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof TextDescriptor && ((TextDescriptor) o).orientation == orientation;
		}

		@Override
		public int hashCode() {
			return Objects.hashCode(orientation);
		}
	}

	private Symbol symbol;
	private Size size;
	private String decorationText;
	private TextDescriptor decorationTextDescriptor;

	public PointStyle(String aDescription, Symbol aSymbol, Color aColor, Thickness aThickness, Size aSize,
			String aDecorationText, TextDescriptor aTextDescriptor) {
		super(aColor, aThickness);
		setDescription(aDescription);
		symbol = aSymbol;
		size = aSize;
		decorationText = aDecorationText;
		decorationTextDescriptor = aTextDescriptor;
	}

	public Symbol getSymbol() { return symbol; }
	public void setSymbol(Symbol aSymbol) { symbol = aSymbol; }
	public Size getSize() { return size; }
	public void setSize(Size aSize) { size = aSize; }
	public String getDecorationText() { return decorationText; }
	public void setDecorationText(String aText) { decorationText = aText; }
	public TextDescriptor getDecorationTextDescriptor() { return decorationTextDescriptor; }
	public void setDecorationTextDescriptor(TextDescriptor aDescriptor) { decorationTextDescriptor = aDescriptor; }

	/**
	 * Copies the style values of another style (not its description).
	 */
	public void setPointStyle(PointStyle ps) {
		setColor(ps.getColor());
		setThickness(ps.getThickness());
		symbol = ps.symbol;
		size = ps.size;
		decorationText = ps.decorationText;
		decorationTextDescriptor = ps.decorationTextDescriptor;
	}

	/**
	 * Paints the symbol centred on p in its colour, size and thickness. The decoration text is
	 * painted by the point painter, not here.
	 */
	public void paint(Graphics2D g, Point p, Rectangle bounds) {
		if (p == null || symbol == null)
			return;
		int d = (size == null ? Size.SMALL : size).pixels;
		int r = d / 2;
		int x = p.x - r;
		int y = p.y - r;
		if (getColor() != null)
			g.setColor(getColor());
		g.setStroke(new BasicStroke(widthOf(getThickness())));
		switch (symbol) {
		case CIRCLE:
			g.drawOval(x, y, d, d);
			break;
		case SQUARE:
			g.drawRect(x, y, d, d);
			break;
		case TRIANGLE:
			g.drawPolygon(new int[] { p.x, x + d, x }, new int[] { y, y + d, y + d }, 3);
			break;
		case DIAMOND:
			g.drawPolygon(new int[] { p.x, x + d, p.x, x }, new int[] { y, p.y, y + d, p.y }, 4);
			break;
		case CROSS:
			g.drawLine(x, y, x + d, y + d);
			g.drawLine(x, y + d, x + d, y);
			break;
		case PLUS:
			g.drawLine(x, p.y, x + d, p.y);
			g.drawLine(p.x, y, p.x, y + d);
			break;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PointStyle))
			return false;
		PointStyle other = (PointStyle) o;
		return symbol == other.symbol && size == other.size && getThickness() == other.getThickness()
				&& Objects.equals(getColor(), other.getColor())
				&& Objects.equals(decorationText, other.decorationText)
				&& Objects.equals(decorationTextDescriptor, other.decorationTextDescriptor);
	}

	@Override
	public int hashCode() {
		return Objects.hash(symbol, size, getThickness(), getColor(), decorationText, decorationTextDescriptor);
	}

	@Override
	public String toString() {
		return symbol + " " + getColor() + " " + size + " " + getThickness() + " " + decorationText;
	}
}
