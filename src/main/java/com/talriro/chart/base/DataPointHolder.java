package com.talriro.chart.base;

/**
 * Holder of the original DP of a DS, to be used everytime we need instances
 * with same data but different convenience properties.
 *
 */
public class DataPointHolder implements IDataPoint {
    /**
     * Must not be null, since every delegating method below dereferences it. The point is shared,
     * not copied, by every holder built on it.
     */
    protected IDataPoint dataPoint = null;

    /**
     * Construct a new holder of a datapoint.
     * @param aDataPoint the original datapoint this class holds informations for.
     */
    public DataPointHolder(IDataPoint aDataPoint) {
		this.dataPoint = aDataPoint;
	}

    /**
     * Provide an id for the data point.
     */
	public long getId() {
		return this.dataPoint.getId();
	}

	public Object get(Object o) {
		return this.dataPoint.get(o);
	}

	public void put(Object key, Object value) {
		// Writes through to the held point, so the property is visible from the original point and
		// from every other holder of it.
		this.dataPoint.put(key, value);
	}

	/**
	 * @return true if either the x or y value is null, false otherwise
	 */
	public boolean isGap() {
		// Uses this object's getters, not dataPoint.isGap(), so a subclass overriding getXValue or
		// getYValue changes the gap result.
		return getXValue() == null || getYValue() == null;
	}

	/**
	 * @return the x value of this datapoint
	 * (which could be null).
	 */	
	public Double getXValue() {
		return this.dataPoint.getXValue();
	}

	/**
	 * @return the y value of this datapoint
	 * (which could be null).
	 */	
	public Double getYValue() {
		return this.dataPoint.getYValue();
	}
	
	/**
	 * @return the y value of this datapoint
	 * (which could be null) de-normalized based on 
	 * the normalization factors.
	 */	
	public Double getYValueDeNorm() {
		return this.dataPoint.getYValueDeNorm();
	}
	
	/**
	 * @return the cumulated percentage of this datapoint (important for
	 * Pareto charts). If null it means that this datapoint doesn't
	 * keep info about cumulated value of y (eg: it's an histogram or plain datapoint)
	 */	
	public Double getAValue() {
		return this.dataPoint.getAValue();
	}
	
	/**
	 * @return the instant cumulated value of this datapoint (important for
	 * Pareto charts and, similarly to the y value, this may
	 * be null (if there is no pareto value associated with this datapoint)
	 */
	public Double getBValue() {
		return this.dataPoint.getBValue();
	}
	
	/**
	 * Datapoints could be named in some situation.
	 * Histograms for instance build DS points with name of the 
	 * 'bin' it represents. Note that this is not the key of
	 * the datapoint inside the DS, which may still be a number.
	 * 
	 * @return the name of the datapoint (null if not set).
	 */
	public String getName() {
		return this.dataPoint.getName();
	}
	
	/**
	 * Get the original datapoint at the root of this holder hierarchy.
	 * @return the original datapoint at the root of the holders hierarchy.
	 */
	public static IDataPoint getOriginalDataPoint(IDataPoint dp) {
		// Unwraps nested holders down to the first non-holder. A non-holder is returned as is, and
		// null gives null.
		IDataPoint newDp = dp;
		while (newDp instanceof DataPointHolder) {
			newDp = ((DataPointHolder) newDp).dataPoint;
		}
		return newDp;
	}
	
	/**
	 * Information about data points.
	 */
	public String toString() {
        return this.dataPoint.toString();
    }
	
	/**
	 * Create a clone of this object.
	 */
	public Object clone() {
		try {
			// Shallow copy: the clone refers to the same held point, so properties put through
			// either one reach the same object.
			return super.clone();
		}
		catch (java.lang.CloneNotSupportedException e) {
			throw new Error("Assertion failed: IDataPoint not cloneable!");
		}
	}	
}
