package com.talriro.chart.views.models;

import java.awt.Point;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This type holds a calendar element used to draw the time major and minor ticks and their labels. 
 */
public final class CalendarElement implements Comparable<CalendarElement>
{
	/**
	 * The position on screen of the element
	 */
	private Point pt;
	
	/**
	 * true if this element is a major tick
	 */
	private boolean major;

	/**
	 * The gregorian calendar element involved in the associated tick
	 */
	private GregorianCalendar gc;
	
	/**
	 * The major type associated to the element. The max precision reached is the
	 * minute. It is a constant reused by CalendarModel class.  
	 */
	private int majorType;

	
	/**
	 * Constructs an instance of this type. The parameters are not checked against the valid domains.
	 */	
	CalendarElement(Point thePoint, boolean isMajor, GregorianCalendar theGC, int theMajorType)
	{
		pt = thePoint;
		major = isMajor;
		gc = theGC;
		majorType = theMajorType;
	}
	
	
	/**
	 * Indicates if this element is a major tick. 
	 */	
	public boolean isMajor()
	{
		return major;
	}

	
	/**
	 * Returns the x position on screen of the tick. 
	 */	
	public int getX()
	{
		// The point given to the constructor must not be null.
		return pt.x;
	}
	

	/**
	 *	Returns the time represention of the tick.
	 */	
	public GregorianCalendar getGregorianCalendar()
	{
		return gc;
	}
	

	/**
	 * Returns the string representation for the major or minor tic label. Each representation
	 * differs depending on the associated major type.
	 */
	public String getRepresentation()
	{
		String repr = ""; 
		
		switch (majorType)
		{
			case CalendarModel.DIFF_YEARS:
			{
				// A major year label keeps the digits after the first two, so 2024 becomes "24".
				// Calendar.MONTH is zero-based, hence +1.
				repr = major ? Integer.toString(gc.get(Calendar.YEAR)).substring(2) : 
							   Integer.toString(gc.get(Calendar.MONTH) + 1);
			}
			break;
			
			case CalendarModel.DIFF_MONTHS:
			{
				repr = major ? Integer.toString(gc.get(Calendar.MONTH) + 1) : 
							   Integer.toString(gc.get(Calendar.DATE));
			}
			break;

			case CalendarModel.DIFF_WEEKS:
			{
				repr = Integer.toString(gc.get(Calendar.DATE));
			}
			break;

			case CalendarModel.DIFF_DAYS:
			{
				repr = major ? Integer.toString(gc.get(Calendar.DATE)) : 
							   Integer.toString(gc.get(Calendar.HOUR_OF_DAY));
			}
			break;

			case CalendarModel.DIFF_HOURS:
			{
				repr = major ? Integer.toString(gc.get(Calendar.HOUR_OF_DAY)) : 
							   Integer.toString(gc.get(Calendar.MINUTE));				
			}
			break;
			
			case CalendarModel.DIFF_QUARTERS:
			{
				repr = Integer.toString(gc.get(Calendar.MINUTE));
			}
			// An unknown major type yields an empty label.
			break;
		}
		
		return repr;
	}
	
	
	/**
	 * Returns true if this element corresponds to a Sunday tick.
	 */
	public boolean isHoliday()
	{ 
		// In week mode, days are minor ticks, and in day mode they are major ticks, so a Sunday is
		// flagged at the matching level.
		boolean cond1 = majorType == CalendarModel.DIFF_WEEKS && 
						gc.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY &&
						!major;
		
		boolean cond2 = majorType == CalendarModel.DIFF_DAYS && 
						gc.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY &&
						major;
		
		return cond1 || cond2;
	}
	

	/**
	 * Comparable interface implementation. Returns 0 if both elements have same major flag. Returns 1
	 * if this element is major and the other is minor. Otherwise returns -1.
	 */
	public int compareTo(CalendarElement calendarElem)
	{
		// Orders by the major flag only, minors before majors. The order is coarser than equals,
		// and a stable sort keeps time order within each group.
		if (calendarElem.isMajor() == major)
		{
			return 0;
		}
		
		return (isMajor() && !calendarElem.isMajor() ? 1 : -1);  
	}
}
