package com.talriro.chart.views.painters;

import com.talriro.chart.base.AntialiasingConfiguration;
import com.talriro.chart.base.AxisStyle;
import com.talriro.chart.base.ChartNameDecoration;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IContentProvider;
import com.talriro.chart.views.models.TicElement;
import com.talriro.chart.views.models.YTicLabelsModel;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * This class paints the complete area of a Y-axis which includes
 * <ul>
 * <li>the vertical connection line
 * <li>the tics and the corresponding legend
 * </ul>
 * </p><p>
 * This class is "white-box utility component" which means it is only used by 
 * "white-box component" that uses this functionality. It is not a generic 
 * utility. </p>
 * 
 */
public final class YAxisAreaPainter {

	private Rectangle bounds;
	private Const.Scale scaleAssign;
	private IChartProperties chartProps;
	private AxisStyle as;
	private YTicLabelsModel tlm;
	private int maxWi;
	
	/**
	 * Creates a new painter which paints the Y axis area.
	 * 
	 * @param theContentProvider Content provider
	 * @param aScaleAssign Scale assignment
	 * @param theBounds Bounds of the Y axis area
	 * @param tlm Y labels model
	 */
	public YAxisAreaPainter(IContentProvider theContentProvider, 
			Const.Scale aScaleAssign, 
			Rectangle theBounds,
			YTicLabelsModel tlm){
		this.chartProps = theContentProvider.getChartProperties();
		this.bounds = theBounds;
		this.scaleAssign = aScaleAssign;
		this.tlm = tlm;
		this.maxWi = tlm.getMaxWi();
		as = chartProps.getYAxisStyle(aScaleAssign);
	}
	
	public void paintAll(Graphics2D g2){
		AntialiasingConfiguration aConfig = as.getAntialiasingConfig(); 
		// Unlike the X axis, antialiasing is always requested here, whatever the rotation.
		aConfig.applyAntialiasing(g2, true);
		paintBackground(g2);
		paintVerticalLine(g2);
		paintTicsAndLabels(g2);
		paintDecoration(g2);
		aConfig.restoreAntialiasing(g2);
	}
	
	private void paintBackground(Graphics2D g2){
		g2.setPaint(chartProps.getAxisBackground());
		g2.fillRect(0,0,bounds.width, bounds.height);
	}
	
	private void paintVerticalLine(Graphics2D g2){
		g2.setColor(chartProps.getForeground());
		// If normal y-axis draw the line on the right side
		if(scaleAssign == Const.Scale.SA_LEFT_BOTTOM){
			// width-1 and height-1 are the last pixel column and row inside the bounds.
			g2.drawLine(bounds.width-1, 0, bounds.width-1, bounds.height-1);
		}else{
			// otherwise draw the line on the left side
			g2.drawLine(0,0,0,bounds.height-1);
		}
	}

	private void paintTicsAndLabels(Graphics2D g2){
		List<TicElement> gridLocations = tlm.getGridLocations();
		Iterator<TicElement> it = gridLocations.iterator();
		Point pt;
		g2.setFont(as.getTicFont());
		while(it.hasNext()){
			TicElement elem = it.next();
			String ticValue = elem.getLabel();
			
			if(elem.isTicStroke()){
				pt = elem.getPtTic();
				// Left-axis tics run from pt.x to the right edge. Right-axis tics run from pt.x to
				// the tick stroke length.
				if(scaleAssign == Const.Scale.SA_LEFT_BOTTOM)
					g2.drawLine(pt.x, pt.y, bounds.width, pt.y);
				else
					g2.drawLine(pt.x,pt.y ,Const.TICK_STROKE_LENGTH ,pt.y);
			}else{
				pt = elem.getPtLabel();
				g2.drawString(ticValue, pt.x, pt.y);
			}
		}
	}

	private void paintDecoration(Graphics2D g2) {
		if(as.getDecoration() == null)
			return;
		
		ChartNameDecoration[] decos = as.getDecoration();
		// Each name is drawn in its decoration's colour, rotated ones on a child Graphics, and the
		// colour is restored after the loop.
		Color initialColor = g2.getColor();
		int xr = 3; // x distance from the left side
		
		int he = 0;
		for(int i=0; i<decos.length; i++){
			g2.setFont(as.getTextFont());
			FontMetrics fm = g2.getFontMetrics();
			he = fm.getHeight();
			if(as.isRot45()){
				int w = fm.stringWidth(decos[i].getName());
				int h = fm.getHeight();
				int d = fm.getDescent();
				
				// xr accumulates. With h = 15, the first name sits at xr 6 and the second at 6 + 6
				// + 15 = 27.
				xr += xr + i*h;
				int yr = (bounds.height - w)/2;
				// After the -90° rotation, drawing at (-w, h-d) puts the baseline at x = h-d. The
				// text then reads bottom-up within the h × w box, vertically centred.
				Graphics2D rg2 = (Graphics2D)g2.create(xr,yr,h, w);
				rg2.setColor(decos[i].getColor());
				rg2.rotate(-Math.PI/2);
				rg2.drawString(decos[i].getName(), -w, h-d);
				rg2.dispose();
				
			}else{
				// Unrotated names sit 10 px beyond the widest tic label. On the left axis they are
				// right-aligned before the labels, and on the right axis they start after them.
				int x = (scaleAssign == Const.Scale.SA_LEFT_BOTTOM)
						? bounds.width - maxWi - 10 - fm.stringWidth(decos[i].getName())
						: maxWi +10;
				g2.setColor(decos[i].getColor());
				g2.drawString(decos[i].getName(), x, (bounds.height + he) / 2);
			}
		}
		g2.setColor(initialColor);
	
	}
}
