/*
 * Draws tooltip texts that contain '\n' as one line per segment and hands every other text to
 * BasicToolTipUI. setMultilineFormat registers the class with UIManager once, after which createUI
 * gives each tooltip the same shared instance, so nothing may be stored per tooltip.
 * getPreferredSize and paint both split the text through linesOf, and their pixel offsets must
 * agree: the box adds 3 pixels left and right and 1 above and below, and paint draws at exactly
 * those offsets.
 */
package com.talriro.jfc.utility;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * A tooltip UI that shows a text with '\n' as several lines. Other texts are shown as by the
 * basic tooltip UI.
 */
public class TalriRoToolTipUI extends BasicToolTipUI {

	/**
	 * Shared by all tooltips; each method reads font, insets and text from the component it is
	 * given.
	 */
	private static final TalriRoToolTipUI SHARED_INSTANCE = new TalriRoToolTipUI();

	/**
	 * Read and written only inside the synchronized setMultilineFormat, so the class lock guards
	 * it.
	 */
	private static boolean installed;

	public static ComponentUI createUI(JComponent c) {
		return SHARED_INSTANCE;
	}

	/**
	 * Installs this UI for every tooltip created from now on; later calls do nothing.
	 */
	public static synchronized void setMultilineFormat() {
		if (installed)
			return;
		// The first entry names the UI class for every tooltip. The second maps that name to the
		// Class itself, so UIManager's defaults can find the class and call its static createUI.
		UIManager.put("ToolTipUI", TalriRoToolTipUI.class.getName());
		UIManager.put(TalriRoToolTipUI.class.getName(), TalriRoToolTipUI.class);
		installed = true;
	}

	private static String[] linesOf(JComponent c) {
		String text = ((JToolTip) c).getTipText();
		// Returns null when there is no '\n', which sends both callers to the basic UI.
		// String.split drops trailing empty strings, so "a\nbb" gives two lines but "a\n" gives
		// only one.
		return text == null || text.indexOf('\n') < 0 ? null : text.split("\n");
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		String[] lines = linesOf(c);
		if (lines == null)
			return super.getPreferredSize(c);
		// Width is that of the widest line. With line widths 30 and 50 and insets of 2 on each
		// side, the result is 50 + 4 + 6 = 60 wide and 2 * height + 4 + 2 high.
		FontMetrics fm = c.getFontMetrics(c.getFont());
		int width = 0;
		for (String line : lines)
			width = Math.max(width, fm.stringWidth(line));
		Insets insets = c.getInsets();
		return new Dimension(width + insets.left + insets.right + 6,
				fm.getHeight() * lines.length + insets.top + insets.bottom + 2);
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		String[] lines = linesOf(c);
		if (lines == null) {
			super.paint(g, c);
			return;
		}
		FontMetrics fm = c.getFontMetrics(c.getFont());
		Insets insets = c.getInsets();
		g.setFont(c.getFont());
		g.setColor(c.getForeground());
		int y = insets.top + 1 + fm.getAscent();
		for (String line : lines) {
			g.drawString(line, insets.left + 3, y);
			y += fm.getHeight();
		}
	}
}
