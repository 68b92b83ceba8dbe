package com.talriro.utility;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shortens formatted numbers.
 */
public final class NumberFormatter2 {

	private NumberFormatter2() {
	}

	/**
	 * The shortest text of each label that keeps its value: trailing zeros of the fraction and a
	 * trailing decimal separator are dropped ("0.50" gives "0.5", "1.0" gives "1"). One string per
	 * label, in the same order.
	 */
	public static String[] getShortestStrings(StringDouble[] labels, Locale locale) {
		char separator = DecimalFormatSymbols.getInstance(locale).getDecimalSeparator();
		String[] result = new String[labels.length];
		for (int i = 0; i < labels.length; i++) {
			String s = labels[i].getStringValue();
			int sep = s.indexOf(separator);
			if (sep >= 0) {
				int end = s.length();
				while (end > sep + 1 && s.charAt(end - 1) == '0')
					end--;
				s = s.substring(0, end == sep + 1 ? sep : end);
			}
			result[i] = s;
		}
		return result;
	}
}
