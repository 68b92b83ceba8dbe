/*
 * Decides whether lines, horizontal text and diagonal text are antialiased and applies that choice
 * to a Graphics2D around a drawing step. applyAntialiasing saves the graphics' current
 * antialiasing and text-antialiasing hints into this object before setting its own, and
 * restoreAntialiasing writes those saved hints back. The two calls must therefore be paired on the
 * same Graphics2D. Because the saved hints live in fields, a second apply before the restore
 * replaces them.
 */
package com.talriro.chart.base;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class AntialiasingConfiguration {
	private static final String KEY_ANTIALIASING_LINES = "AntialiasingLines";
	private static final String KEY_ANTIALIASING_NORMAL_TEXT = "AntialiasingNormalText";
	private static final String KEY_ANTIALIASING_DIAGONAL_TEXT = "AntialiasingDiagonalText";

	private static final String VALUE_ANTIALIASING_YES = "Y";
	private static final String VALUE_ANTIALIASING_NO = "N";

	private boolean isLinesAntialiased;
	private boolean isNormalTextAntialiased;
	private boolean isDiagonalTextAntialiased;

	// restore values
	private Object origKeyAntialiasing;
	private Object origKeyTextAntialiasing;
	
	public AntialiasingConfiguration() {
		// defaults
		isLinesAntialiased = true;
		isNormalTextAntialiased = false;
		isDiagonalTextAntialiased = true;

		// system properties
		isLinesAntialiased = VALUE_ANTIALIASING_YES.compareTo(
				System.getProperty(KEY_ANTIALIASING_LINES, VALUE_ANTIALIASING_YES)) == 0;
		// These assignments replace the defaults above. Each property counts as on only when its
		// value is exactly Y, so any other value, lowercase y included, turns it off. An unset
		// property falls back to the second argument of getProperty: Y for lines and diagonal
		// text, N for normal text.
		isNormalTextAntialiased = VALUE_ANTIALIASING_YES.compareTo(
				System.getProperty(KEY_ANTIALIASING_NORMAL_TEXT, VALUE_ANTIALIASING_NO)) == 0;
		isDiagonalTextAntialiased = VALUE_ANTIALIASING_YES.compareTo(
				System.getProperty(KEY_ANTIALIASING_DIAGONAL_TEXT, VALUE_ANTIALIASING_YES)) == 0;

		// restore values
		origKeyAntialiasing = null;
		origKeyTextAntialiasing = null;
	}

	/**
	 * As with the other constructor, the saved-hint fields start null until applyAntialiasing
	 * runs.
	 */
	public AntialiasingConfiguration(boolean isTheLinesAntialiased, boolean isTheNormalTextAntialiased, boolean isTheDiagonalTextAntialiased) {
		isLinesAntialiased = isTheLinesAntialiased;
		isNormalTextAntialiased = isTheNormalTextAntialiased;
		isDiagonalTextAntialiased = isTheDiagonalTextAntialiased;
	}
	
	private Object getNormalTextAntialiasedPropertyValue() {
		return isNormalTextAntialiased ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON
				: RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;
	}

	private Object getDiagonalTextAntialiasedPropertyValue() {
		return isDiagonalTextAntialiased ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON
				: RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;
	}
	
	private Object getLinesAntialiasedPropertyValue() {
		return isLinesAntialiased ? RenderingHints.VALUE_ANTIALIAS_ON
				: RenderingHints.VALUE_ANTIALIAS_OFF;
	}

	public void applyAntialiasing(Graphics2D g2, boolean isNormalText) {
		/* save */
		origKeyAntialiasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		origKeyTextAntialiasing = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
		/* set */
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, getLinesAntialiasedPropertyValue());
		// Lines use the same setting for either kind of text; only the text hint differs between
		// horizontal and diagonal text.
		if (isNormalText)
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, getNormalTextAntialiasedPropertyValue());
		else
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, getDiagonalTextAntialiasedPropertyValue());

	}

	public void restoreAntialiasing(Graphics2D g2) {
		/* restore */
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, origKeyAntialiasing);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, origKeyTextAntialiasing);
	}
}
