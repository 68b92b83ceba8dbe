/*
 * Every point reports id -1, and so the name "-1", unless a subclass overrides getId. clone makes
 * a field copy through Object.clone and turns a CloneNotSupportedException into an Error.
 */
package com.talriro.chart.base;

public abstract class AbstractDataPoint implements IDataPoint {
	private final static int HELPER_ID = -1;
	
	
	@Override
	public long getId() {
		return HELPER_ID;
	}

	@Override
	public String getName() {
		return Long.toString(getId());
	}

	@Override
	public String toString() {
		return getId() + " [" + getXValue() + " ," + getYValue() + "]";
	}
	
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException cnse) {
			throw new Error("Assertion failed: IDataPoint not cloneable!");
		}
	}
}
