package com.talriro.chart.views.painters;

import com.talriro.chart.base.AntialiasingConfiguration;
import com.talriro.chart.base.AxisStyle;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartLayout;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IContentProvider;
import com.talriro.chart.base.LegendItem;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.views.models.CalendarElement;
import com.talriro.chart.views.models.CalendarModel;
import com.talriro.chart.views.models.LegendElement;
import com.talriro.chart.views.models.TicElement;
import com.talriro.chart.views.models.XLegendModel;
import com.talriro.chart.views.models.XTicLabelsModel;
import com.talriro.jfc.utility.styles.LineStyle;
import com.talriro.utility.Localizer;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * This class paints the complete area of a X-axis which includes
 * <ul>
 * <li>the horizontal connection line
 * <li>the tics and the corresponding legend
 * <li>the calendar area
 * <li>the measurement series legend
 * </ul>
 * </p><p>
 * This class is "white-box utility component" which means it is only used by 
 * "white-box component" that uses this functionality. It is not a generic 
 * utility. </p>
 * 
 */
public final class XAxisAreaPainter {

	private IChartProperties chartProps;
	private AxisStyle as;
	private IChartLayout cl;
	private ZoomManager zm;
	
	private Rectangle bounds;
	private XTicLabelsModel tlm;
	private CalendarModel cm;
	private XLegendModel lm;
	
	private Const.Scale scaleAssign;
	
	/**
	 * Creates a new painter which paints the X axis area.
	 * 
	 * @param theContentProvider Content provider
	 * @param aScaleAssign Scale assignment
	 * @param theBounds Bounds of the X axis area
	 * @param tlm X labels model
	 * @param cm Calendar model
	 * @param lm Labels model
	 */
	public XAxisAreaPainter(IContentProvider theContentProvider, 
			Const.Scale aScaleAssign, 
			Rectangle theBounds,
			XTicLabelsModel tlm,
			CalendarModel cm,
			XLegendModel lm){
		this.chartProps = theContentProvider.getChartProperties();
		this.cl = theContentProvider.getChartLayout();
		this.zm = theContentProvider.getZoomManager();
		this.bounds = theBounds;
		this.tlm = tlm;
		this.cm = cm;
		this.lm = lm;
		this.scaleAssign = aScaleAssign;
		as = chartProps.getXAxisStyle(aScaleAssign);
	}
	
	/**
	 * Antialiasing is switched off only for 45° rotated tic labels. The previous settings are
	 * restored after the legend, so the parts paint in sequence between apply and restore.
	 */
	public void paintAll(Graphics2D g2){
		AntialiasingConfiguration aConfig = as.getAntialiasingConfig(); 
		if(as.isRot45())
			aConfig.applyAntialiasing(g2, false);
		else
			aConfig.applyAntialiasing(g2, true);
		paintHorizontalLine(g2);
		paintTicStrokesAndLabels(g2);
		paintTimeRuler(g2);
		paintLegend(g2);
		aConfig.restoreAntialiasing(g2);
	}
	
	/**
	 * The bottom axis line lies at the calendar ruler's height, just below the ruler. The top axis
	 * line lies one pixel above the plot area.
	 */
	private void paintHorizontalLine(Graphics2D g2){
		int rulerHeight = cm.getYExtend();
		
		if(scaleAssign == Const.Scale.SA_LEFT_BOTTOM){
			g2.drawLine(cl.getDimx0()-1, rulerHeight, cl.getDimx0()+cl.getDimx1(), rulerHeight);
		}else{
			g2.drawLine(cl.getDimx0()-1, cl.getDimy0()-1, cl.getDimx0()+cl.getDimx1(), cl.getDimy0()-1);
		}
	}
	
	/**
	 * Tic strokes and labels are contained in the same iteration because both are
	 * delivered as <code>TicElement</code>s in the same list.
	 */
	private void paintTicStrokesAndLabels(Graphics2D g2){
		// Histograms always paint tics. Other charts paint nothing when no tic label metadata is
		// configured.
		if(!chartProps.isHistogram()){
	    	if(as.getTicLabelsMetadata() == null || as.getTicLabelsMetadata().length == 0)
	    		return;
		}
		
		Point pt;
		Iterator<TicElement> it = null;
		TicElement elem = null;
		int rulerHeight = cm.getYExtend();
		// Labels start below the ruler, past the tic strokes, and are clipped to the label model's
		// height.
		Graphics2D g2Labels = (Graphics2D)g2.create(0,Const.TICK_STROKE_LENGTH+rulerHeight, bounds.width, tlm.getYExtend());
		g2Labels.setFont(as.getTicFont());
		g2Labels.setColor(chartProps.getForeground());
		// Bottom labels are rotated 45° or 90° counter-clockwise, and top labels always 90°. Tic
		// strokes go to the unrotated g2.
		if(scaleAssign == Const.Scale.SA_LEFT_BOTTOM){
			if(as.isRot45())
				g2Labels.rotate(-Math.PI/4d);
			else
				g2Labels.rotate(-Math.PI/2d);
		}
		if(scaleAssign == Const.Scale.SA_RIGHT_TOP){
			g2Labels.rotate(-Math.PI/2d);
		}
		
		it = tlm.getTicPositions().iterator(); 
		elem = null;
		while(it.hasNext()){
			elem = it.next();
			if(elem.isTicStroke()){
				pt = elem.getPtTic();
				if(scaleAssign == Const.Scale.SA_LEFT_BOTTOM)
					g2.drawLine(pt.x, pt.y+rulerHeight, pt.x, pt.y+Const.TICK_STROKE_LENGTH+rulerHeight);
				else
					g2.drawLine(pt.x, pt.y, pt.x, pt.y-Const.TICK_STROKE_LENGTH);
				
			}else{
				pt = elem.getPtLabel();
				// normal x-axis labels
				if(scaleAssign == Const.Scale.SA_LEFT_BOTTOM)
					g2Labels.drawString(elem.getLabel(),pt.x, pt.y);
				else{
					// for the top axis labels are not centered
					g2Labels.drawString(elem.getLabel(),pt.x+5, pt.y);
				}
			}
		}// while(it.hasNext())
		g2Labels.dispose();
	}

	private void paintCalendarBorder(Graphics2D g2, int fonth, int offs, int length, int majorType) {
		// Each system text colour channel is moved 20 toward mid-range, so white 255 becomes 235
		// and black 0 becomes 20.
		int red = SystemColor.text.getRed();
		int green = SystemColor.text.getGreen();
		int blue = SystemColor.text.getBlue();
		Color textColor = new Color(
				red<235?red+20:red-20,
				green<235?green+20:green-20,
				blue<235?blue+20:blue-20);
		int rulerHeight = cm.getYExtend();
		
		g2.setColor(textColor);
		// The ruler has three rows of fonth each: limit dates, major units, and minor units.
		g2.fillRect(offs, 0, length, rulerHeight-1);
		g2.setColor(SystemColor.windowText);
		g2.drawRect(offs, 0, length, rulerHeight-1);
		// Horizontal lines
		g2.drawLine(offs, fonth, offs + length, fonth);
		g2.drawLine(offs, 2 * fonth, offs + length, 2 * fonth);

		// Limiting dates
		SimpleDateFormat formatter = new SimpleDateFormat();
		// The zoom limits are in seconds and Date needs milliseconds. Both limits always come from
		// the bottom scale, whatever scaleAssign is.
		Date dateLeft = new Date((long)(zm.getZoomXBegin(Const.Scale.SA_LEFT_BOTTOM)* 1000.0));  // Date is in milliseconds
		Date dateRight = new Date((long)zm.getZoomXEnd(Const.Scale.SA_LEFT_BOTTOM)*1000);     // Date is in milliseconds

		FontMetrics fm = g2.getFontMetrics();
		g2.drawString(formatter.format(dateLeft), offs + 1, fonth - 2);
		// The right limit date is right-aligned to the ruler's end.
		g2.drawString(formatter.format(dateRight), offs + length - fm.stringWidth(formatter.format(dateRight)), fonth - 2);
		
		String majorLegend = "";
		String minorLegend = "";
		
		String year =  Localizer.localize(this, "calendar.year", "Year");
		String month =  Localizer.localize(this, "calendar.month", "Month");
		String week =  Localizer.localize(this, "calendar.week", "Week");
		String day =  Localizer.localize(this, "calendar.day", "Day");
		String hour =  Localizer.localize(this, "calendar.hour", "Hour");
		String minute =  Localizer.localize(this, "calendar.minute", "Minute");
		
		switch(majorType) {
		case CalendarModel.DIFF_YEARS:
			majorLegend = year;
			minorLegend = month;
			break;
		case CalendarModel.DIFF_MONTHS:
			majorLegend = month;
			minorLegend = week;
			break;
		case CalendarModel.DIFF_WEEKS:
			majorLegend = week;
			minorLegend = day;
			break;
		case CalendarModel.DIFF_DAYS:
			majorLegend = day;
			minorLegend = hour;
			break;
		case CalendarModel.DIFF_HOURS:
			majorLegend = hour;
			minorLegend = minute;
			break;
		case CalendarModel.DIFF_QUARTERS:
			majorLegend = minute;
			minorLegend = minute;
			break;
		}
		// The row captions are right-aligned 2 px left of the ruler, in the margin beside the
		// plot.
		g2.drawString(majorLegend, offs-fm.stringWidth(majorLegend)-2, 2*fonth-2);
		g2.drawString(minorLegend, offs-fm.stringWidth(minorLegend)-2, rulerHeight-2);
		
	}

	private void paintTimeRuler(Graphics2D g2){
		// A ruler extent of 0 or less paints no ruler. paintHorizontalLine then draws the bottom
		// line at y = 0 instead.
		if(cm.getYExtend()<=0) // No ruler
			return;
		
		g2.setFont(as.getTicFont());
		FontMetrics fm = g2.getFontMetrics();
		int offs = cl.getDimx0()-1;
		int length = cl.getDimx1();
				
		int fonth = fm.getHeight();
		Iterator<CalendarElement> it = null;
		CalendarElement strip = null;
	
		List<CalendarElement> grid = cm.getGridPositions();
		int majorType = cm.getMajorType();
	
		paintCalendarBorder(g2, fonth, offs, length, majorType);
	
		int stripNo = 1;
		int offset = 1;
		it = grid.iterator();
		strip=null;
		while(it.hasNext()){
			strip=it.next();
			g2.setColor(SystemColor.windowText);
			// offset 1 skips the date row. With fonth 15, major separators span y 15..30 and minor
			// ones 30..45.
			stripNo = strip.isMajor()?0:1;
			g2.drawLine(strip.getX()+offs+1, fonth*(stripNo+offset), strip.getX()+offs+1,fonth*(stripNo+1+offset));// vertical separator
			// Holiday strips are labelled in red, and the colour is reset for the next separator.
			g2.setColor(strip.isHoliday()?Color.RED:SystemColor.windowText);
			g2.drawString(strip.getRepresentation(), strip.getX()+offs+2, fonth*(stripNo+1+offset)-2);
			g2.setColor(SystemColor.windowText);
		}
	}

	private void paintLegend(Graphics2D g2) {
		if(!as.hasLegend())
			return;
		
		List<LegendElement> positions = lm.getLegendPositions();
		Iterator<LegendElement> it = positions.iterator();
		LegendElement elem = null;
		LegendItem metadata = null;
		LineStyle style = null;
		// The legend is anchored to the bottom of the bounds. The model's points are relative to
		// its own top.
		int yOffset = bounds.height - lm.getYExtend();
		
		g2.setFont(as.getTextFont());
		while(it.hasNext()){
			elem = it.next();
			metadata = elem.getLegendMetadata();
			style = metadata.getStyle();
			g2.setColor(style.getColor());
			g2.setStroke(style.getStroke());
			g2.drawLine(elem.getPtStartLine().x, yOffset+elem.getPtStartLine().y,
					elem.getPtEndLine().x, yOffset+elem.getPtEndLine().y);
			// Draw the measurement name for all x-axis
			g2.setColor(chartProps.getForeground());
			g2.drawString(metadata.getName(), elem.getPtName().x, yOffset+elem.getPtName().y);
		}
	}
}
