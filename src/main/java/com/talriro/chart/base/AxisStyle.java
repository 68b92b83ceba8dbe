/*
 * Groups what is needed to draw one chart axis: tic label metadata and mode, name decorations, tic
 * and text fonts, the 45-degree flag, scroll bar, time ruler and legend flags, and an antialiasing
 * setup. Apart from the vertical-tic-labels flag and the antialiasing setup, every value is fixed
 * by the constructor.
 */
package com.talriro.chart.base;

import java.awt.Font;
import java.util.List;

public final class AxisStyle {
	public enum TicLabelsMode {POINT, VALUE, FIXED};

	private static final Font DEFAULT_TIC_FONT = new Font("Monospaced", Font.BOLD, 10);
	private static final Font DEFAULT_TEXT_FONT = new Font("SansSerif", Font.PLAIN, 12);

	private List<TicLabelMetadata> ticLabelsMetadata;
	private ChartNameDecoration[] decorations;
	private Font ticFont = DEFAULT_TIC_FONT;
	private Font textFont = DEFAULT_TEXT_FONT;
	private boolean rot45;
	private boolean verticalTicLabelsOnly;
	private boolean isScrollBar;
	private boolean isTimeRuler;
	private boolean isLegend;
	private TicLabelsMode ticLabelMode = TicLabelsMode.POINT;
	private AntialiasingConfiguration antialiasingConfig;

	/**
	 * Each call builds a new AntialiasingConfiguration, which reads the antialiasing system
	 * properties at that moment. The field defaults for fonts and mode are overwritten by the
	 * arguments, null included.
	 */
	public AxisStyle(ChartNameDecoration[] theDecorations, TicLabelsMode aTicLabelsMode, List<TicLabelMetadata> theTicLabelsMetadata,
			boolean isRot45, Font aTicFont, Font aTextFont, boolean withScrollBar, boolean withTimeRuler, boolean withLegend) {
		antialiasingConfig = new AntialiasingConfiguration();
		
		ticLabelsMetadata = theTicLabelsMetadata;
		decorations = theDecorations;
		rot45 = isRot45;
		ticFont = aTicFont;
		textFont = aTextFont;
		ticLabelMode = aTicLabelsMode;
		isScrollBar = withScrollBar;
		isTimeRuler = withTimeRuler;
		isLegend = withLegend;
	}
	
	public TicLabelsMode getLabelMode() { return ticLabelMode; }
	
    /**
     * Copies the list into a new array on each call, so changes to the array do not reach the
     * list. The list passed to the constructor must not be null.
     */
    public TicLabelMetadata[] getTicLabelsMetadata() { 
    	TicLabelMetadata[] tmp = new TicLabelMetadata[ticLabelsMetadata.size()];
    	ticLabelsMetadata.toArray(tmp);
    	return tmp;
    }
	
    public boolean hasLegend() { return isLegend; }
    
    public ChartNameDecoration[] getDecoration() { return decorations; }
    
    public boolean isRot45() { return rot45; }
    
    public boolean isVerticalticLabelsOnly() { return verticalTicLabelsOnly; }
    /**
     * Once set, the flag cannot be cleared.
     */
    public void setVerticalTicLabelsOnly() { verticalTicLabelsOnly = true; }

    public Font getTicFont() { return ticFont; }
    public Font getTextFont() { return textFont; }
    
    public boolean hasScrollBar() { return isScrollBar; }
    public boolean hasTimeRuler() { return isTimeRuler; }

    public AntialiasingConfiguration getAntialiasingConfig() { return antialiasingConfig; }
    public void setAntialiasingConfig(AntialiasingConfiguration anAntialiasingConfig) {
    	antialiasingConfig = anAntialiasingConfig;
    }
    
	@Override
	public String toString() {
		return ticLabelMode.name();
	}
}
