package com.talriro.chart.base;

import java.awt.Color;

/**
 * A name shown beside a y axis, with the colour it is drawn in.
 */
public final class ChartNameDecoration {
	private String name;
	private Color color;

	public ChartNameDecoration(String aName, Color aColor) {
		name = aName;
		color = aColor;
	}

	public String getName() { return name; }
	public Color getColor() { return color; }
}
