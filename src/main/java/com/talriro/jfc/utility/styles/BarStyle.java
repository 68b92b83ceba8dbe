package com.talriro.jfc.utility.styles;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * The style of a painted bar.
 */
public class BarStyle {

	private static final Color DEFAULT_FILL_COLOR = new Color(100, 149, 237);

	public Color getFillColor() {
		return DEFAULT_FILL_COLOR;
	}

	/**
	 * Fills the bar in the style's colour and outlines it in black. A negative width or height
	 * extends the bar to the left or up; the bar is cut to the area, 0 to areaWidth.
	 */
	public static void paintBar(Graphics2D g, int x, int y, int width, int height, int areaWidth,
			BarStyle style) {
		if (width < 0) {
			x += width;
			width = -width;
		}
		if (height < 0) {
			y += height;
			height = -height;
		}
		int x1 = Math.min(x + width, areaWidth);
		x = Math.max(x, 0);
		width = x1 - x;
		if (width < 0)
			return;
		g.setColor(style.getFillColor());
		g.fillRect(x, y, width, height);
		g.setColor(Color.black);
		g.drawRect(x, y, width, height);
	}
}
