package com.talriro.utility;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The messages of the utility package, from the bundle com/talriro/utility/messages.properties.
 */
public final class UtLocalization {

	private static final UtLocalization LOCALIZATION = new UtLocalization();

	private final ResourceBundle bundle = ResourceBundle.getBundle("com.talriro.utility.messages");

	private UtLocalization() {
	}

	public static UtLocalization getLocalization() {
		return LOCALIZATION;
	}

	/**
	 * The message for the key; the key itself when the bundle lacks it.
	 */
	public String getMessage(String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
