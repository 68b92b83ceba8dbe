package com.talriro.utility;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.KeyStroke;

/**
 * Texts and key bindings by owner and key. An owner's texts live in the properties bundle named
 * after its class (e.g. com/talriro/chart/views/ChartArea.properties); where none holds the key,
 * the given default is the text.
 */
public final class Localizer {

	private Localizer() {
	}

	/**
	 * The text for the key from the owner's bundle, else the default. The owner is a class or an
	 * instance of it. Never throws.
	 */
	public static String localize(Object owner, String key, String defaultValue) {
		Class<?> ownerClass = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(ownerClass.getName(),
					ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES));
			if (bundle.containsKey(key))
				return bundle.getString(key);
		} catch (RuntimeException e) {
			// no bundle for this owner: the default is the text
		}
		return defaultValue;
	}

	/**
	 * The key strokes of the key's text: comma-separated AWT key stroke names ("RIGHT", "ctrl Z"),
	 * where "+" and "-" stand for the plus and minus keys of the main keyboard and the keypad.
	 * Names that do not parse are left out; the result is never null.
	 */
	public static KeyStroke[] localizeKey(Class<?> owner, String key, String defaultValue) {
		List<KeyStroke> strokes = new ArrayList<KeyStroke>();
		for (String name : localize(owner, key, defaultValue).split(",")) {
			name = name.trim();
			if (name.equals("+")) {
				strokes.add(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0));
				strokes.add(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, 0));
				strokes.add(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, KeyEvent.SHIFT_DOWN_MASK));
			} else if (name.equals("-")) {
				strokes.add(KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0));
				strokes.add(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0));
			} else {
				KeyStroke ks = KeyStroke.getKeyStroke(name);
				if (ks != null)
					strokes.add(ks);
			}
		}
		return strokes.toArray(new KeyStroke[strokes.size()]);
	}
}
