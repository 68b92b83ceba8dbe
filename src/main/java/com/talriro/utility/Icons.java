package com.talriro.utility;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons shipped beside the classes that show them.
 */
public final class Icons {

	private Icons() {
	}

	/**
	 * The PNG image name.png in the owner's package, or null when there is none.
	 */
	public static Icon getIcon(Class<?> owner, String name) {
		URL url = owner.getResource(name + ".png");
		return url == null ? null : new ImageIcon(url);
	}
}
