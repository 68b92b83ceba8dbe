package com.talriro.chart.base;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Default IDataPoint implementation keeping an x and a y value and
 * a map of generic properties.
 *
 */
public class DefaultDataPoint extends AbstractDataPoint {
	private double xval;
	private double yval;
	/**
	 * Created lazily on the first get, put or keys call, so points without properties allocate no
	 * map.
	 */
	private Map<Object, Object> properties;
	
	/**
	 * Construct a new point to build a datapoint from present values.
	 * @param aXval the x coordinate for this anonymous data point
	 * @param aYval the y coordinate for this anonymous data point
	 */
	public DefaultDataPoint(double aXval, double aYval) {
		super();
		this.xval = aXval;
		this.yval = aYval;
    }
	
	public DefaultDataPoint() {
		// Default point at (0, 0), which is not a gap.
		this(0d, 0d);
    }
	
	private Map<Object, Object> getProperties() {
		if (this.properties == null) {
			this.properties = new HashMap<Object, Object>();
		}
		return this.properties;
	}	

	/**
	 * @return true if either the x or y value is null, false otherwise
	 */
	public boolean isGap() {
		// The getters always return a new non-null Double, so this point is never a gap, even for
		// NaN; gaps are represented by Gap.
		return getXValue() == null || getYValue() == null;
	}

	/**
	 * @return the x value of this datapoint.
	 */	
	public Double getXValue() {
		return new Double(this.xval);
	}
	
	/**
	 * @return the y value of this datapoint.
	 */	
	public Double getYValue() {
		return new Double(this.yval);
	}
	
	/**
	 * Set the x value of this datapoint.
	 */
	public void setXValue(double x) {
		this.xval = x;
	}
	
	public void setYValue(double y) {
		this.yval = y;
	}	

	/**
	 * @return null.
	 */
	public Double getYValueDeNorm() {
		return null;
	}

	/**
	 * @return null.
	 */	
	public Double getAValue() {
		return null;
	}
	
	/**
	 * @return null.
	 */
	public Double getBValue() {
		return null;
	}		

	/**
	 * palce a generic property key-value pair.
	 * 
	 * @param key a non null key
	 * @param value a non null value
	 */
	public void put(Object key, Object value){
		this.getProperties().put(key, value);
	}
	
	public Object get(Object key){
		return this.getProperties().get(key);
	}
	
	public Collection<Object> keys(){
		// Returns the live key view: removing a key from it removes that property.
		return this.getProperties().keySet();
	}		
}
