package com.talriro.chart.base;

import java.util.Collection;

/**
 * Gap datapoint implementation. This has a null y value and an optional
 * x value, allowing transparent management of different IDataSource providers.
 *
 */
public final class Gap extends AbstractDataPoint {

    /**
	 * The abscissa of the gap, null if unknown.
	 */
	private Double xval = null;

	/**
	 * Construct a new gap with undefined abscissa and ordinate.
	 */
    public Gap() {
        super();
    }
    
    /**
     * Construct a new gap with undefined ordinate but known abscissa.
     */
    public Gap(double x) {
		super();
		// Without this constructor the x value stays null.
		xval = new Double(x);
    }

    public boolean isGap() {
		// Always a gap, even when the abscissa is known.
		return true;
	}

	public Double getXValue() {
		return xval;
	}

	public Double getYValue() {
		return null;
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
	 * Gaps keep no properties: put discards them and get always returns null.
	 */
	public Object get(Object key){
		return null;
	}
	
	// gaps keep no properties
	public void put(Object key, Object value){
	}

	public static Collection<Object> keys(){
		// Returns null rather than an empty collection, so callers must check for it.
		return null;
	}
	
	public String toString() {
	    return "Gap: " + super.toString();
	}
}
