/*
 * Static Swing helper that switches off double buffering of one component.
 */
package com.talriro.utility;

import javax.swing.JComponent;

/**
 * Swing helpers.
 */
public final class Utilities {

	private Utilities() {
	}

	public static void disableDoubleBufferingOf(JComponent c) {
		c.setDoubleBuffered(false);
	}
}
