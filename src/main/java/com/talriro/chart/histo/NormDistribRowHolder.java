/*
 * A normal-distribution curve row whose points are generated on demand rather than stored.
 * setRenderedAreas samples the zoomed value axis and sets the point count from the pixel size. In
 * log representation it samples in exponent steps on one side of zero. getDataPoint then places
 * point i along that axis and takes its other coordinate from the StatParam2 curve. Its limits are
 * neutral extremes, and it is drawn up front.
 */
package com.talriro.chart.histo;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.DataRowHolder;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.MathUtilities;
import com.talriro.chart.base.ZoomManager;

import java.awt.Rectangle;

public class NormDistribRowHolder extends DataRowHolder {

	private IChartProperties chartProps;
	private StatParam2 statParam;
	private String name;

	/**
	 * getDataPoint divides by this; it stays 1 until setRenderedAreas runs.
	 */
	private int noPoints = 1;
	private double yStart;
	private double yDist;
	private boolean onlyZeros = false;
	/**
	 * Used only when onlyZeros is false; a value of -1 mirrors the log samples onto the negative
	 * side.
	 */
	private int sign = 1;

	public NormDistribRowHolder(IChartProperties theChartProps, IDataRow dataRow, String theName,
			StatParam2 theStatParam) {
		super(dataRow);
		chartProps = theChartProps;
		name = theName;
		statParam = theStatParam;
	}

	public String getName() {
		return name;
	}

	public IDataPoint getDataPoint(int i) {
		
		double y = 0d;
		
		// The curve value is taken at this linear or exponent position, before any power of 10 is
		// applied.
		y = yStart + i*yDist/noPoints;	
		// x-Wert: 
		Double xValue = new Double( statParam.getValue( y ) );

		// y-Wert: 
		if ( chartProps.getRepresentation() != IChartProperties.LOG_REPREZENTATION ) {
			// lin
			y = yStart + i*yDist/noPoints;	
		} else {
			// log
			if ( onlyZeros ) {
				// linear ergibt eine Normalverteilung um die 0 
				y = yStart + i*yDist/noPoints;	
			} else {
				// logarithmisch das gleiche. Ausgehend von 0 jeweils logarithmisch nach rechts 
				// oder links begrenzt.
				y = sign * Math.pow( 10, (yStart + i*yDist/noPoints) );	
			}
		}
		Double yValue = new Double( y );
		return new HistoDataPoint(chartProps , xValue, yValue, Boolean.TRUE);
	}

	public void setRenderedAreas(ZoomManager zm, Const.Scale scaleAssign,
			Rectangle bounds) {

		double zoomXBegin = zm.getZoomXBegin(scaleAssign);
		double zoomXEnd = zm.getZoomXEnd(scaleAssign);
		double zoomYBegin = zm.getZoomYBegin(scaleAssign);
		double zoomYEnd = zm.getZoomYEnd(scaleAssign);

		// noPoints: Anzahl der Stuetzpunkte
		if ( chartProps.getRepresentation() != IChartProperties.LOG_REPREZENTATION ) {
			// lin
			if (chartProps.isVertical()) {
				// One sample per 3 pixels. A 300-pixel-wide area gives 100 points; with zoom 0 to
				// 50, point 10 lies at 0 + 10*50/100 = 5.
				noPoints = bounds.width / 3;				
				yStart = zoomXBegin;
				yDist = zoomXEnd - zoomXBegin;
			} else {
				noPoints = bounds.height / 3;				
				yStart = zoomYBegin;
				yDist = zoomYEnd - zoomYBegin;
			}
			
		} else {	
			// log -----------------------------------------------------
			if (chartProps.isVertical()) {
				// A range spanning zero has no logarithm on both sides, so it falls back to linear
				// sampling through onlyZeros.
				if ( zoomXEnd > 0 && zoomXBegin < 0 ) {
					// Nullinie ist enthalten
					onlyZeros = true;
					noPoints = bounds.width / 3;									
					yStart = zoomXBegin;
					yDist = zoomXEnd - zoomXBegin;
				} else if ( zoomXEnd > 0 ) {
					// rechts der Nullinie
					onlyZeros = false;
					sign = 1;
					noPoints = bounds.width / 3;									
					yStart = MathUtilities.lg( zoomXBegin );
					yDist = MathUtilities.lg( zoomXEnd/zoomXBegin );
				} else {
					onlyZeros = false;
					sign = -1;
					noPoints = bounds.width / 3;									
					// For a fully negative range the exponents come from absolute values, and sign
					// flips the results back. zoomXBegin/zoomXEnd is positive here.
					yStart = MathUtilities.lg( Math.abs( zoomXEnd ) );
					yDist = MathUtilities.lg( zoomXBegin/zoomXEnd );
				}					
			} else {
				// horizontal
				if ( zoomYEnd > 0 && zoomYBegin < 0 ) {
					// Nullinie ist enthalten
					onlyZeros = true;
					noPoints = bounds.height / 3;									
					yStart = zoomYBegin;
					yDist = zoomYEnd - zoomYBegin;
				} else if ( zoomYEnd > 0 ) {
					// rechts der Nullinie
					onlyZeros = false;
					sign = 1;
					noPoints = bounds.height / 3;									
					yStart = MathUtilities.lg( zoomYBegin );
					yDist = MathUtilities.lg( zoomYEnd/zoomYBegin );
				} else {
					// links der Nullinie (negativ)
					onlyZeros = false;
					sign = -1;
					noPoints = bounds.height / 3;									
					yStart = MathUtilities.lg( Math.abs( zoomYEnd ) );
					yDist = MathUtilities.lg( zoomYBegin/zoomYEnd );
				}					
			}
		}

	}

	public int getCount() {
		return noPoints;
	}

	public Object get(Object key) {
		if (key == Const.K_HIST_NDISTR) {
			return Boolean.TRUE;
		} else {
			return super.get(key);
		}
	}

	// neutral limits, so this row does not widen the value range
	public double getMaxX() {
		return -Double.MAX_VALUE;
	}

	public double getMinX() {
		return Double.MAX_VALUE;
	}

	public double getMaxY() {
		return -Double.MAX_VALUE;
	}

	public double getMinY() {
		return Double.MAX_VALUE;
	}

	public ZOrder getZOrder() {
		return ZOrder.UP_FRONT;
	}

}
