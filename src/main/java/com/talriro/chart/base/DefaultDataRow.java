package com.talriro.chart.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Default IDataRow implementation, basically it works on a plain List of datapoints:
 * this means that its datapoints are considered as sorted along the x-axis (or drawn
 * so) and gaps/null values are allowed as well. This allows the random access to its
 * points and provides a method to remove last point, alloing this row and its DS
 * to work as series generators.
 *
 */
public class DefaultDataRow extends AbstractDataRow {

	private List<IDataPoint> dataPoints;
	// map to keep user-defined properties
	private Map<Object, Object> properties;

	/**
	 * Construct a new anonymous row to build a series from present values.
	 * Note: a copy of the list is created.
	 * @param dataPointList the datapoints in the row.
	 */
	public DefaultDataRow(String name, List<IDataPoint> dataPointList) {
		super(name);
		this.properties = new HashMap<Object, Object>();
		// Only the list is copied; the points are shared with the caller. A null list throws
		// NullPointerException.
		this.dataPoints = new ArrayList<IDataPoint>(dataPointList);
	}

	public IDataPoint getDataPoint(int position) {
		// The index must be in 0..getCount()-1, or IndexOutOfBoundsException is thrown.
		return this.dataPoints.get(position);
	}
	
	public int getCount() {
		return this.dataPoints.size();
	}

	/**
	 * This is an auxiliary method to allow a more efficient management of this row as a series generator.
	 */
	public void removeLast() {
		// Does nothing on an empty row. Removing a point can drop the current minimum or maximum,
		// so the cache is reset.
		if(this.getCount() > 0) {
			int lastIdx = this.dataPoints.size() - 1;
			this.dataPoints.remove(lastIdx);

            // cached min and max are no longer valid
			this.clearMinMaxCache();
		}
	}
	
	/**
	 * Sort this row with the passed comparator
	 * @param comp
	 */
	public void sort(Comparator<IDataPoint> comp) {
		// No cache reset is needed, because reordering keeps the same minimum and maximum. The
		// sort is stable, and the comparator must accept gaps.
		Collections.sort(this.dataPoints, comp);
	}

	/**
	 * place a generic property key-value pair.
	 * 
	 * @param key a non null key
	 * @param value a non null value
	 */
	public void put(Object key, Object value){
		this.properties.put(key, value);
	}

	public Object get(Object key){
		return this.properties.get(key);
	}

	public Map<Object, Object> getProperties() {
		// Live map, not a copy; changes go straight into this row's properties.
		return this.properties;
	}

	public Collection<Object> keys(){
		return this.properties.keySet();
	}
	
    /**
     * Defaults to UP_FRONT
     */
    public ZOrder getZOrder(){
    	return ZOrder.UP_FRONT;
    }    
}
