/*
 * Holds a legend entry's name, line style and drawing-order ordinal; the constructor rejects a
 * null name or style.
 */
package com.talriro.chart.base;

import com.talriro.jfc.utility.styles.LineStyle;

public final class LegendItem {
	private String name;
	private LineStyle style;
	private int ordinal; //This will be the order that is to be reused when drawing the legend

	public LegendItem(String aName, LineStyle aStyle, int anOrdinal) {
		if ((null == aName) || (null == aStyle)) {
			throw new IllegalArgumentException("Inconsistent object!");
		}
		name = aName;
		style = aStyle;
		ordinal = anOrdinal;
	}
	
	public String getName() {return name;}
	public LineStyle getStyle() {return style;}
	public int getOrdinal() {return ordinal;}
	
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LegendItem)) {
			return false;
		}
		LegendItem other = (LegendItem) o;
		// The ordinal is ignored by equality, and hashCode uses the name alone, which stays
		// consistent because equal items always share a name.
		return other.name.equals(name) && other.style.equals(style);
	}
	
	@Override
	public int hashCode () {
		return name.hashCode();
	}
	
	@Override
	public String toString () {
		return name;
	}
}
