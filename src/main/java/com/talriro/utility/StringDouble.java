/*
 * Pairs a display label with the number it stands for; the label can be replaced later, while the
 * number is fixed at construction.
 */
package com.talriro.utility;

/**
 * A label and the value it stands for.
 */
public class StringDouble {

	private String stringValue;
	private final double doubleValue;

	public StringDouble(String aStringValue, double aDoubleValue) {
		stringValue = aStringValue;
		doubleValue = aDoubleValue;
	}

	public String getStringValue() { return stringValue; }
	public void setStringValue(String aStringValue) { stringValue = aStringValue; }
	public double getDoubleValue() { return doubleValue; }
}
