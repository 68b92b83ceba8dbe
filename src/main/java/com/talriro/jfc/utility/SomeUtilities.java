package com.talriro.jfc.utility;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuListener;

/**
 * Swing helpers.
 */
public final class SomeUtilities {

	private SomeUtilities() {
	}

	/**
	 * The nearest JFrame that holds the component, or null.
	 */
	public static JFrame getParentFrame(Component c) {
		return (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, c);
	}

	/**
	 * Removes the action and item listeners of a button or menu item and the popup-menu listeners
	 * of a popup menu, so that they no longer keep their owners alive.
	 */
	public static void removeCompListeners(Component c) {
		if (c instanceof AbstractButton) {
			AbstractButton b = (AbstractButton) c;
			for (ActionListener l : b.getActionListeners())
				b.removeActionListener(l);
			for (ItemListener l : b.getItemListeners())
				b.removeItemListener(l);
		}
		if (c instanceof JPopupMenu) {
			JPopupMenu m = (JPopupMenu) c;
			for (PopupMenuListener l : m.getPopupMenuListeners())
				m.removePopupMenuListener(l);
		}
	}

	/**
	 * Draws a dotted focus rectangle just inside the component's own area (bounds gives only its
	 * size), in black on a light background and in white on a dark one.
	 */
	public static void paintFocusRectangle(Graphics2D g2, Rectangle bounds, Color background) {
		Color oldColor = g2.getColor();
		Stroke oldStroke = g2.getStroke();
		boolean light = background == null
				|| background.getRed() * 299 + background.getGreen() * 587 + background.getBlue() * 114 >= 128000;
		g2.setColor(light ? Color.black : Color.white);
		g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 1f, 1f }, 0f));
		g2.drawRect(2, 2, bounds.width - 5, bounds.height - 5);
		g2.setColor(oldColor);
		g2.setStroke(oldStroke);
	}
}
