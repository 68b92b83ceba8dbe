package com.talriro.chart.views.models;

import com.talriro.chart.base.AxisStyle;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.IChartLayout;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IContentProvider;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.ZoomManager;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * This class is used to do the time ruler calculation.
 */
public final class CalendarModel
{
	/**
	 * just a hardcoded string used to calculate the distance between two concurrent labels.
	 */
	private final static String MIN_GRID_DISTANCE = "99";

	/**
	 * indicates a time difference that asks for major ticks every year and minor ticks every month
	 */	
	public final static int DIFF_YEARS = 1;	
	
	/**
	 * indicates a time difference that asks for major ticks every month and minor ticks on days
	 */	
	public final static int DIFF_MONTHS = 2;
	
	/**
	 * indicates a time difference that asks for major ticks every week and minor ticks every day
	 */	
	public final static int DIFF_WEEKS = 3;	
	
	/**
	 * indicates a medium time difference that asks for major ticks every day and for minor ticks every hour
	 */	
	public final static int DIFF_DAYS = 4;
	
	/**
	 * indicates a range of 2 hours or more that asks for major ticks every hour and minor ticks every 15 minutes.
	 */	
	public final static int DIFF_HOURS = 5;
	
	/**
	 * indicates a range less than 2 hours that asks for major ticks at the minutes multiple of
	 * [00,15,30,45] and minor ticks every minute.
	 */	
	public final static int DIFF_QUARTERS = 6;

	/**
	 * The width of this text in the tic font is the minimum pixel gap between two consecutive
	 * labels of the same kind.
	 */
	private IContentProvider contentProvider;
	
	/**
	 * The step fields and calendars below are set by init on each calcGridPositions call; the
	 * calendars are null until then.
	 */
	private int fieldNextMajor = Calendar.MONTH;
	private int stepNextMajor = 1;
	private int fieldNextMinor = Calendar.MONTH;
	private int stepNextMinor = 1;
	
	private GregorianCalendar gcNextMajor = null;
	private GregorianCalendar gcNextMinor = null;

	private GregorianCalendar gcLast = null;

	private int majorType = 0;
	
	private int yExtend = 0; 

	private List<CalendarElement> gridPositions;
	

	/**
	 * Constructs and instance of the type
	 * @param theContentProvider the content provider containing all the needed data
	 * @throws IllegalArgumentException if the content provider is null
	 */	
	public CalendarModel(IContentProvider theContentProvider)
	{
		if (theContentProvider == null)
		{
			throw new IllegalArgumentException("Expected chartView not null. Found null!");
		}
		contentProvider = theContentProvider;
		
		gridPositions = new ArrayList<CalendarElement>();
	}
	
		
	/**
	 *	Returns the Y extend of the ruler in px
	 */
	public int getYExtend()
	{
		return yExtend;
	}


	/**
	 *	Returns the array of grid ticks
	 */	
	public List<CalendarElement> getGridPositions()
	{
		// This is the live list, cleared and refilled by each calcGridPositions call.
		return gridPositions;
	}

	
	/**
	 *	Calculate the extend of the time ruler in px taking into account the tic labels.
	 */
	public void calcExtends(Graphics g)
	{
		
		if (g == null)
		{
			return;
		}
		yExtend = 0;

		// see if it has calendar ruler and if it is casted as calendar ruler
		IChartProperties chartProps = contentProvider.getChartProperties();
		AxisStyle as = chartProps.getBottomXAxisStyle();
		if (!chartProps.isXAxisDateMode() || !as.hasTimeRuler())
		{
			return;
		}

		g.setFont(as.getTicFont());
		FontMetrics fm = g.getFontMetrics();
		// The ruler is three text lines tall. It stays 0 when the x axis is not in date mode or
		// has no time ruler.
		yExtend = 3 * fm.getHeight();
	}
	

	/**
	 *	Calculates the major and minor grid ticks of the time ruler for the current zoom range.
	 */
	public void calcGridPositions(Graphics g)
	{
		// The list is cleared first, so every early return leaves an empty grid.
		gridPositions.clear();
		
		if (g == null)
		{
			return;
		}

		init(); // refresh the data
		
		IChartProperties chartProps = contentProvider.getChartProperties();
		ITransformer transformer = contentProvider.getTransformer();
		IChartLayout cl = contentProvider.getChartLayout();
		ZoomManager zm = contentProvider.getZoomManager();
	
		AxisStyle as = chartProps.getBottomXAxisStyle();
		
		g.setFont(as.getTicFont());

		// Only x of the transformed points is used. The y value is the middle of the left y zoom
		// range.
		double yFake = (zm.getZoomYBegin(Const.Scale.SA_LEFT_BOTTOM) + 
					    zm.getZoomYEnd(Const.Scale.SA_LEFT_BOTTOM)) / 2.0;
		
		// Zoom x values are seconds, so calendar milliseconds are divided by 1000.
		Point ptNextMajor = transformer.getGraphicCoords(new DefaultDataPoint(gcNextMajor.getTime().getTime()/1000, yFake), 
										    			  Const.Scale.SA_LEFT_BOTTOM,
										    			  zm, cl);
		Point ptNextMinor = transformer.getGraphicCoords(new DefaultDataPoint(gcNextMinor.getTime().getTime()/1000, yFake), 
										    			  Const.Scale.SA_LEFT_BOTTOM,
										    			  zm, cl);
		
		if (ptNextMajor == ITransformer.INVALID_GRAPHIC_POINT || 
			ptNextMinor == ITransformer.INVALID_GRAPHIC_POINT)
		{
			return;
		}


		FontMetrics fm = g.getFontMetrics();
		int minGridDistance = fm.stringWidth(CalendarModel.MIN_GRID_DISTANCE);
		
		if (majorType != DIFF_MONTHS) 
		{
			calcForNonMonthMajorType(ptNextMajor, ptNextMinor, gridPositions, minGridDistance);
		}
		else // majorType == MONTHS
		{
			calcForMonthMajorType(ptNextMajor, ptNextMinor, gridPositions, minGridDistance);
		}
		
		// After sorting, all minor ticks come before all major ticks, and each group stays in time
		// order.
		Collections.sort(gridPositions);
	}

	
	/**
	 * This method is used when Major type is MONTHS. The major ticks step will be month and the minor tics step
	 * will be DAYS.
	 */
	private void calcForMonthMajorType(Point ptNextMajor, Point ptNextMinor, 
									   List<CalendarElement> grid, int minGridDistance)
	{
		ITransformer transformer = contentProvider.getTransformer();
		IChartLayout cl = contentProvider.getChartLayout();
		ZoomManager zm = contentProvider.getZoomManager();

		// back the position of these grid elements
		int ptOldMajorX = Short.MIN_VALUE;
		int ptOldMinorX = Short.MIN_VALUE;
		
		double yFake = (zm.getZoomYBegin(Const.Scale.SA_LEFT_BOTTOM) + 
					    zm.getZoomYEnd(Const.Scale.SA_LEFT_BOTTOM)) / 2.0;

		Point newPtNextMajor = ptNextMajor;
		Point newPtNextMinor = ptNextMinor;		
		CalendarElement elem = null;

		do
		{
			// In month mode, minor steps are days. A major tick is emitted when a day step reaches
			// the 1st, and minor ticks are emitted only on Mondays.
			if (gcNextMinor.get(Calendar.DATE) == 1) // a major tick is added when the minor position reaches
			{										 // the beginning of a new month
				if (newPtNextMajor == ITransformer.INVALID_GRAPHIC_POINT)
				{
					return; // stop processing the algorithm; this month begins outside the zoom view limits
				}
				// only make sure the difference between two consecutive labels is bigger than minimal           
				if (newPtNextMajor.x - ptOldMajorX >= minGridDistance)
				{
					elem = new CalendarElement(newPtNextMajor, true, (GregorianCalendar)gcNextMajor.clone(), majorType);
					grid.add(elem); // add the new major tick to the grid
					ptOldMajorX = newPtNextMajor.x;
				}
				gcNextMajor.add(fieldNextMajor, stepNextMajor);
				newPtNextMajor = transformer.getGraphicCoords(new DefaultDataPoint(gcNextMajor.getTime().getTime()/1000, yFake), 
															   Const.Scale.SA_LEFT_BOTTOM,
															   zm, cl);
			}
			if (gcNextMinor.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
			{
				// only make sure the difference between two consecutive labels is bigger than minimal
				if (newPtNextMinor.x - ptOldMinorX >= minGridDistance)
				{
					elem = new CalendarElement(newPtNextMinor, false, (GregorianCalendar)gcNextMinor.clone(),  majorType);
					grid.add(elem); // add a new minor tick
					ptOldMinorX = newPtNextMinor.x;
				}
			}
			
			// prepare the next minor tick
			gcNextMinor.add(fieldNextMinor, stepNextMinor);
			newPtNextMinor = transformer.getGraphicCoords(new DefaultDataPoint(gcNextMinor.getTime().getTime()/1000, yFake), 
															Const.Scale.SA_LEFT_BOTTOM,
															zm, cl);
		} while ((newPtNextMinor != ITransformer.INVALID_GRAPHIC_POINT) && gcNextMinor.before(gcLast));
	}
	

	/**
	 * This method does all non-month major type calculations. For instance the major step is years and the
	 * minor one is months.
	 */
	private void calcForNonMonthMajorType(Point ptNextMajor, Point ptNextMinor, 
									      List<CalendarElement> grid, int minGridDistance)
	{
		ITransformer transformer = contentProvider.getTransformer();
		IChartLayout cl = contentProvider.getChartLayout();
		ZoomManager zm = contentProvider.getZoomManager();

		int ptOldMajorX = Short.MIN_VALUE;
		int ptOldMinorX = Short.MIN_VALUE;
		
		Point newPtNextMajor = ptNextMajor;
		Point newPtNextMinor = ptNextMinor;
		CalendarElement elem = null;
		
		double yFake = (zm.getZoomYBegin(Const.Scale.SA_LEFT_BOTTOM) + 
					    zm.getZoomYEnd(Const.Scale.SA_LEFT_BOTTOM)) / 2.0;

		do
		{
			// Whole seconds are compared because set(...) leaves the millisecond field from the
			// time each calendar was created. Majors advance only when a minor step lands exactly
			// on one, which relies on init aligning both to the same grid.
			if (gcNextMinor.getTime().getTime()/1000 == gcNextMajor.getTime().getTime()/1000)
			{
				// only make sure the difference between two consecutive labels is bigger than minimal   
				if (newPtNextMajor.x - ptOldMajorX >= minGridDistance)
				{
					elem = new CalendarElement(newPtNextMajor, true, (GregorianCalendar)gcNextMajor.clone(), majorType);
					grid.add(elem); // add the new major tick to the grid
					ptOldMajorX = newPtNextMajor.x;
				}
				gcNextMajor.add(fieldNextMajor, stepNextMajor);
				newPtNextMajor = transformer.getGraphicCoords(new DefaultDataPoint(gcNextMajor.getTime().getTime()/1000, yFake), 
															   Const.Scale.SA_LEFT_BOTTOM,
															   zm, cl);
				
				if (newPtNextMajor == ITransformer.INVALID_GRAPHIC_POINT)
				{
					return; // stop processing the algorithm; everything after this is outside the zoom view limits
				}
			}
			else
			{
				// only make sure the difference between two consecutive labels is bigger than minimal
				if (newPtNextMinor.x - ptOldMinorX >= minGridDistance)
				{
					// A minor tick is never emitted at a position that is also a major.
					elem = new CalendarElement(newPtNextMinor, false, (GregorianCalendar)gcNextMinor.clone(),  majorType);
					grid.add(elem); // add a new minor tick (outside the major tick)
					ptOldMinorX = newPtNextMinor.x;
				}
			}
			
			// prepare the next minor tick
			gcNextMinor.add(fieldNextMinor, stepNextMinor);
			newPtNextMinor = transformer.getGraphicCoords(new DefaultDataPoint(gcNextMinor.getTime().getTime()/1000, yFake), 
															Const.Scale.SA_LEFT_BOTTOM,
															zm, cl);
		} while ((newPtNextMinor != ITransformer.INVALID_GRAPHIC_POINT) && gcNextMinor.before(gcLast));
	}

	
	/**
	 * Initializes the model for the current set of data in the chart view
	 */
	private void init()
	{
		TimeZone defaultTimeZone = TimeZone.getDefault();
		gcNextMajor = new GregorianCalendar(defaultTimeZone);
		gcNextMinor = new GregorianCalendar(defaultTimeZone);
		gcLast = new GregorianCalendar(defaultTimeZone);
		
		ZoomManager zm = contentProvider.getZoomManager();

		// The casts drop any fraction of a second from the zoom limits.
		Date start = new Date((long)zm.getZoomXBegin(Const.Scale.SA_LEFT_BOTTOM) * 1000L);
		Date end = new Date((long)zm.getZoomXEnd(Const.Scale.SA_LEFT_BOTTOM) * 1000L);

		gcLast.setTime(end);
		gcNextMinor.setTime(start);
		
		majorType = getMajorType(gcNextMinor, gcLast);
		
		int year = gcNextMinor.get(Calendar.YEAR);
		int month = gcNextMinor.get(Calendar.MONTH);
		int day = gcNextMinor.get(Calendar.DAY_OF_MONTH);
		int hour = gcNextMinor.get(Calendar.HOUR_OF_DAY);
		int minute = gcNextMinor.get(Calendar.MINUTE);
		int crtMinute = 0;
		int roundMinutes = 0;
		
		switch (majorType)
		{
			case CalendarModel.DIFF_YEARS	: // alignment is on months and every year
			{
				// init next major to the next year and next minor to the next month
				gcNextMajor.set(year + 1, 0, 1, 0, 0, 0);
				fieldNextMajor = Calendar.YEAR;
				stepNextMajor = 1;
				gcNextMinor.set(year, month + 1, 1, 0, 0, 0);
				fieldNextMinor = Calendar.MONTH;
				stepNextMinor = 1;
			}
			break;

			case CalendarModel.DIFF_MONTHS	:	// alignment is on beginning of months and on days
			{
				// init next major to the next month and next minor to the next day
				gcNextMajor.set(year, month + 1, 1, 0, 0, 0);
				fieldNextMajor = Calendar.MONTH;
				stepNextMajor = 1;
				gcNextMinor.set(year, month, day + 1, 0, 0, 0);
				fieldNextMinor = Calendar.DATE;
				stepNextMinor = 1;
			}
			break;

			case CalendarModel.DIFF_WEEKS	:
			{
				// init major to the next monday
				gcNextMajor = (GregorianCalendar)gcNextMinor.clone();
				// The clone keeps gcNextMinor unchanged, since the helper advances its argument.
				gcNextMajor = getFirstMondayInMonth(gcNextMajor);
				gcNextMajor.set(gcNextMajor.get(Calendar.YEAR), 
								gcNextMajor.get(Calendar.MONTH),
								gcNextMajor.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
				fieldNextMajor = Calendar.DATE;
				stepNextMajor = 7; // one week
				gcNextMinor.set(year, month, day + 1, 0, 0, 0);
				fieldNextMinor = Calendar.DATE;
				stepNextMinor = 1;
			}
			break;

			case CalendarModel.DIFF_DAYS	:
			{
				// init next major to the next day and next minor to the next hour
				gcNextMajor.set(year, month, day + 1, 0, 0, 0);
				fieldNextMajor = Calendar.DATE;
				stepNextMajor = 1;
				gcNextMinor.set(year, month, day, hour + 1, 0, 0);
				fieldNextMinor = Calendar.HOUR_OF_DAY;
				stepNextMinor = 1;
			}
			break;

			case CalendarModel.DIFF_HOURS	:
			{
				gcNextMajor.set(year, month, day, hour + 1, 0, 0);
				fieldNextMajor = Calendar.HOUR_OF_DAY;
				stepNextMajor = 1;
				crtMinute = gcNextMinor.get(Calendar.MINUTE);
				// For example, minute 7 gives 8 and becomes 15. Minute 30 gives 15 and becomes 45,
				// so an exact quarter moves to the next one.
				roundMinutes = 15 - crtMinute % 15;
				gcNextMinor.set(year, month, day, hour, minute + roundMinutes, 0);
				fieldNextMinor = Calendar.MINUTE;
				stepNextMinor = 15;
			}
			break;

			case CalendarModel.DIFF_QUARTERS	:
			{
				crtMinute = gcNextMinor.get(Calendar.MINUTE);
				roundMinutes = 15 - crtMinute % 15;
				gcNextMajor.set(year, month, day, hour, minute + roundMinutes, 0);
				fieldNextMajor = Calendar.MINUTE;
				stepNextMajor = 15;
				// Each minute step reaches the first quarter mark, where it equals the major.
				gcNextMinor.set(year, month, day, hour, minute + 1, 0);
				fieldNextMinor = Calendar.MINUTE;
				stepNextMinor = 1;
			}
			break;
		}
	}
	
	
	/**
	 * Returns the major type.
	 */
	public int getMajorType()
	{
		return majorType;
	}
	
	/**
	 * Analyzes the difference between two GregorianCalendar instances and returns the
	 * corresponding difference type.
	 * @param startCal the first calendar
	 * @param endCal the second calendar
	 * If either parameter is null this method will fail through a NullPointerException.
	 */
	private static int getMajorType(GregorianCalendar startCal, GregorianCalendar endCal)
	{
		// Only calendar fields are compared, not exact durations. For example, 2023-11-20 to
		// 2024-01-05 gives 12-10+0 = 2 months, which is month mode.
		int startYear = startCal.get(Calendar.YEAR);
		int startMonth = startCal.get(Calendar.MONTH);
		int startDay = startCal.get(Calendar.DAY_OF_MONTH);
		int startHour = startCal.get(Calendar.HOUR_OF_DAY);
		int startMinute = startCal.get(Calendar.MINUTE);
		
		int endYear = endCal.get(Calendar.YEAR);
		int endMonth = endCal.get(Calendar.MONTH);
		int endDay = endCal.get(Calendar.DAY_OF_MONTH);
		int endHour = endCal.get(Calendar.HOUR_OF_DAY);
		int endMinute = endCal.get(Calendar.MINUTE);
		
		int diffYears = endYear - startYear;
		if (diffYears >= 2) // case two years or more
		{
			return CalendarModel.DIFF_YEARS;
		}
		
		int diffMonths = 0;
		int diffDays = 0;
		int diffHours = 0;
		int diffMinutes = 0;
		
		if (startYear != endYear) // case twelve months or more
		{
			diffMonths = 12 - startMonth + endMonth; 
			if (diffMonths >= 12)
			{
				return CalendarModel.DIFF_YEARS;
			}
		}
		
		if (startYear != endYear)
		{
			diffMonths = 12 - startMonth + endMonth; 
		}
		else
		{
			diffMonths = endMonth - startMonth;
		}
		
		if (diffMonths >= 2)
		{
			return CalendarModel.DIFF_MONTHS;
		}

		// A different month with an end day not before the start day counts as at least a full
		// month.
		if (startMonth != endMonth && endDay >= startDay) // at least a full month between the days
		{
			return CalendarModel.DIFF_MONTHS;
		}

		if (startMonth != endMonth) 
		{
			// The length of the start month is used. For example, 28 Jan to 3 Feb gives 31-28+3 =
			// 6 days, which is day mode.
			diffDays = startCal.getActualMaximum(Calendar.DAY_OF_MONTH) - startDay + endDay; 
		}
		else
		{
			diffDays = endDay - startDay;
		}
		
		// More than 7 days gives week mode, and 2 to 7 days gives day mode.
		if (diffDays > 7)
		{
			return CalendarModel.DIFF_WEEKS;
		}
		
		if (diffDays >= 2)
		{
			return CalendarModel.DIFF_DAYS;
		}
		
		if (startDay != endDay)
		{
			diffHours = 24 - startHour + endHour; 
			if (diffHours >= 24)
			{
				return CalendarModel.DIFF_DAYS;
			}
		}

		if (startDay != endDay)
		{
			diffHours = 24 - startHour + endHour;
		} 
		else
		{
			diffHours = endHour - startHour;
		}

		if (diffHours >= 2)
		{
			return CalendarModel.DIFF_HOURS;
		}
		
		if (startHour != endHour)
		{
			// For example, 10:50 to 11:20 gives 60-50+20 = 30 minutes, which is quarter mode.
			diffMinutes = 60 - startMinute + endMinute; 
			if (diffMinutes >= 60)
			{
				return CalendarModel.DIFF_HOURS;
			}
		}

		return CalendarModel.DIFF_QUARTERS;
	}
	
	/**
	 * Advances the calendar to the next monday after its current day.
	 */
	private static GregorianCalendar getFirstMondayInMonth(GregorianCalendar crtCal)
	{
		// This ends within seven steps. A calendar already on a Monday advances a full week, and
		// the result need not stay in the same month.
		for(;;)
		{
			crtCal.add(Calendar.DATE, 1);
			if (crtCal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
			{
				return crtCal;
			}
		}
	}
	
	
}
