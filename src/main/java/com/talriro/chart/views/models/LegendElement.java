package com.talriro.chart.views.models;

import com.talriro.chart.base.LegendItem;

import java.awt.Point;

/**
 * Types of this class holds an element of the legend.
 */
public final class LegendElement
{
	/**
	 * All four references are stored as given, so later changes to the passed points show through.
	 */
	private LegendItem lm;
	private Point ptName;		// the position of the legend item name 
	private Point ptStartLine;	// the begining of the line legend in the graphic context
	private Point ptEndLine;	// the end of the line legend  in the graphic context
	
	/**
	 * Constructs an element of the legend. The elements of the graphic context are assigned internally
	 * directly by reference.
	 */
	public LegendElement(LegendItem aLm, Point aPtStartLine, Point aPtEndLine, Point aPtName)
	{
		lm = aLm;
		ptName = aPtName;
		ptStartLine = aPtStartLine;
		ptEndLine = aPtEndLine;
	}
	
	/**
	 * @return Returns the legend item metadata of this element.
	 */
	public LegendItem getLegendMetadata()
	{
		return lm;
	}
	
	
	/**
	 * @return Returns the ptStartLine.
	 */
	public Point getPtStartLine()
	{
		return ptStartLine;
	}
	
	/**
	 * @return Returns the ptEndLine.
	 */
	public Point getPtEndLine()
	{
		return ptEndLine;
	}

	/**
	 * @return Returns the ptName.
	 */
	public Point getPtName()
	{
		return ptName;
	}

	public String toString()
	{
		// The legend item must be non-null here. The name position is not part of the text.
		return lm.toString()  + ",[" + ptStartLine + "," + ptEndLine + "]";
	}
}
