package com.talriro.chart.base;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * informations about a DP (one or more texts and/or icons)
 * to be presented as a tooltip.
 */
public final class DpTooltipData {
	private List<String> textLines = new ArrayList<String>();
	private List<Icon> icons = new ArrayList<Icon>();

	private DpTooltipData(List<String> theTextLines, List<Icon> theIcons) {
		// Copies the given lists. Null or empty input leaves an empty list, so the getters never
		// return null.
		if (theTextLines != null && !theTextLines.isEmpty()) {
			this.textLines.addAll(theTextLines);
		} else {
			this.textLines.clear();
		}
		if (theIcons != null && !theIcons.isEmpty()) {
			this.icons.addAll(theIcons);
		} else {
			this.icons.clear();
		}
	}
	
	public DpTooltipData() {
		this(null, null);
	}
	
	/**
	 * Clear the data hold by this object.
	 * Note: makes this object be equal to the case when
	 * this object is constructed using its no-arg constructor.
	 */
	public void clear() {
		textLines.clear();
		icons.clear();
	}
	
	public void addTextLine(String aTextLine) {
		this.textLines.add(aTextLine);
	}

	public void addIcon(Icon anIcon) {
		this.icons.add(anIcon);
	}
	
	/**
	 * @return not null list of text lines
	 */
	public List<String> getTextLines() {
		// Both getters return the live lists: adding to them changes this tooltip.
		return this.textLines;
	}

	/**
	 * @return not null list of text lines merged
	 * with the appropriate line-break character ('\n')
	 */
	public String getConcatenatedText() {
		// Lines are joined with '\n' and no trailing break: ["a", "b"] gives "a\nb", no lines give
		// "", and a null line is appended as "null".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < textLines.size(); i++) {
			String text = textLines.get(i);
			sb.append(text);
			if (i < textLines.size() - 1) {
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	/**
	 * @return not null list of icons
	 */
	public List<Icon> getIcons() {
		return this.icons;
	}
	
	/**
	 * @return true if there are neither text lines nor icons
	 */
	public boolean isEmpty() {
		return textLines.isEmpty() && icons.isEmpty();
	}
}
