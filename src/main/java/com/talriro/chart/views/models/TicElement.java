package com.talriro.chart.views.models;

import java.awt.Point;

/**
 * A tic composed of a label and two points: one used to place the tic on the axis and
 * the second used to place the text.
 */
public final class TicElement
{

	/**
	 * The position on the axis referred to its graphic coordinates as java.awt.Point
	 */
	private Point ptTic;
	
	/**
	 * The position of the text representing the tic label specified as java.awt.Point
	 */
	private Point ptLabel;
	

	/**
	 * The string to render
	 */
	private String label;
		
	
	/**
	 * Construct an instance of TicElement. The parameters are not checked by this constructor.
	 */
	TicElement(Point thePtTic, Point thePtLabel, String theLabel)
	{
		// The points and the label are stored by reference.
		ptTic = thePtTic;
		ptLabel = thePtLabel;
		label = theLabel;
	}
	
	
	/**
	 * Returns the label used in this element. 
	 */
	public String getLabel()
	{
		return label;
	}
	

	/**
	 * Returns the position of the text representing the tic label specified as java.awt.Point
 	 */	
	public Point getPtLabel()
	{
		return ptLabel;
	}


	/**
	 * Returns the position on the axis referred to its graphic coordinates as java.awt.Point
	 */
	public Point getPtTic()
	{
		return ptTic;
	}


	/**
	 * Returns if the vector on tick should be stroke. 
	 */
	public boolean isTicStroke()
	{
		// A null tic point means that only the label is drawn, without a tick stroke.
		return ptTic != null;
	}
	
	
	/**
	 * Renders as String the element
	 */
	public String toString()
	{
		// Returns null when the element was built with a null label.
		return label;
	}
}
