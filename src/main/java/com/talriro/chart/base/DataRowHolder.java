package com.talriro.chart.base;

import java.awt.Rectangle;

/**
 * Holder pattern DataRow implementation: held row
 * is always considered the original one.
 *
 */
public class DataRowHolder extends AbstractDataRow {

    /**
	 * Construct a new data row holder.
	 * @param aDataRow the data row to hold
	 * informations for.
	 */
	public DataRowHolder(IDataRow aDataRow){
    	// invoke super with the row name
        super(aDataRow.getName());
    	// aDataRow must not be null. super already reads its name, so null fails there with
    	// NullPointerException before this line.
    	dataRow = aDataRow;
    }

    private IDataRow dataRow;

    public String getName() {
        // Reads the held row's name on every call instead of using the one passed to super at
        // construction.
        return this.dataRow.getName();
    }

    /**
     * Store last rendered areas (graphic coordinates) for this data row
     * by delegating to the held data row.
     *
     */
    public void setRenderedAreas(ZoomManager zm, Const.Scale scaleAssign, Rectangle renderArea){
    	// Render areas are stored on the held row, so all holders of that row share them.
    	dataRow.setRenderedAreas(zm, scaleAssign, renderArea);
    }

	public Object get(Object o) {
		return this.dataRow.get(o);
	}

	public void put(Object key, Object value) {
		// Writes through to the held row, so the property is shared with the original and with its
		// other holders.
		this.dataRow.put(key, value);
	}
	
    public IDataPoint getDataPoint(int pos){
    	return dataRow.getDataPoint(pos);
    }

    /**
     * check if there is some visible point in this row.
     * @return true if this row has only gaps (undefined values)
     * or points outside this row area bounds.
     */
    public boolean hasOnlyGaps() {
        return dataRow.hasOnlyGaps();
    }

    /**
     * @return the number of datapoints in this IDataRow
     * (including those generated out-of-bound by zoom on the parent
     * DataSource - those are represented by 'fake points' - which
     * include gaps).
     */
    public int getCount(){
    	return this.dataRow.getCount();
    }

    // delegate of min and max values for the x neasurements
    public double getMinX(){
    	// Extents are those of the held row; nothing is cached in the holder.
    	return this.dataRow.getMinX();
    }

    public double getMaxX(){
    	return this.dataRow.getMaxX();
    }

    // delegate of min and max values for the y neasurements
    public double getMinY(){
    	return this.dataRow.getMinY();
    }

    public double getMaxY(){
    	return this.dataRow.getMaxY();
    }
    
    /**
     * @return ZORDER: abstract layer order to be used as factor
     * determining paint order, as given by the held row.
     */
    public ZOrder getZOrder(){
    	return this.dataRow.getZOrder();
    }
}
