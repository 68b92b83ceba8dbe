/*
 * Pairs a tic value with its label strings, copying the given array so that a null array becomes
 * an empty one.
 */
package com.talriro.chart.views;

import com.talriro.utility.StringDouble;

public class DoubleStrings {

	private double value;
	private String[] labels;

	public DoubleStrings(double theValue, String[] theLabels) {
		value = theValue;
		labels = (theLabels == null ? new String[0] : new String[theLabels.length]);
		if (theLabels != null) {
			System.arraycopy(theLabels, 0, labels, 0, labels.length);
		}		
	}

	public String[] getLabels() {
		return labels;
	}

	public double getValue() {
		return value;
	}

	public StringDouble toStringDouble() {
		// Only the first label is used; with no labels the result is null.
		return (labels.length > 0 ? new StringDouble(labels[0], value) : null);
	}

}
