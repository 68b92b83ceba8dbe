/*
 * Holds the look of a chart decoration (symbol, colour, text, bar width, line thickness and symbol
 * size) on top of the rule and reference data inherited from RenderedObject. The three enum-typed
 * settings are stored as plain ints. Each is taken from ordinal() or getId() when set and turned
 * back into an enum value by that enum's valueOf lookup when read, so a setting's getter and
 * setter must use the same conversion.
 */
package com.talriro.chart;

import com.talriro.chart.utilities.annotations.MigrationOnlyMarkerClass;
import com.talriro.jfc.utility.styles.PointStyle;
import com.talriro.jfc.utility.styles.RenderedSymbol;

import java.awt.Color;

@MigrationOnlyMarkerClass
public class DefaultDecoration extends RenderedObject {
	static final long serialVersionUID = 8539661899480799783L;
	private int style;
	private Color color;
	private String decorationText;
	private double barWidth;
	private int thickness;
	private int size;

	/**
	 * The implicit super() call gives the decoration RenderedObject's default rule and reference
	 * values.
	 */
	public DefaultDecoration(PointStyle.Symbol aStyle, Color aColor, String decoText, double aBarWidth, RenderedSymbol.Thickness aThickness, PointStyle.Size aSize) {
		style = aStyle.ordinal();
		color = aColor;
		decorationText = decoText;
		barWidth = aBarWidth;
		thickness = aThickness.getId();
		size = aSize.ordinal();	
	}
	
	public PointStyle.Symbol getStyle() { return PointStyle.Symbol.valueOf(style); }
	public RenderedSymbol.Thickness getThickness() { return RenderedSymbol.Thickness.valueOf(thickness); }
	public PointStyle.Size getSize() { return PointStyle.Size.valueOf(size); }

	public void setStyle(PointStyle.Symbol aStyle) { style = aStyle.ordinal(); }
	public Color getColor() { return color; }
	public void setColor(Color aColor) { color = aColor; }

	public String getDecoText() { return decorationText; }
	public void setDecoText(String decoText) { decorationText = decoText; }
	public double getBarWidth() { return barWidth; }
	/**
	 * The int argument is widened into the stored double.
	 */
	public void setBarWidth(int aBarWidth) { barWidth = aBarWidth; }
	public void setThickness(RenderedSymbol.Thickness aThickness) { thickness = aThickness.getId(); }
	public void setSize(PointStyle.Size aSize) { size = aSize.ordinal(); }
}
