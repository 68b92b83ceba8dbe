package com.talriro.chart.base;

public abstract class AbstractDataObject implements IDataObject {

	private String name;

	/**
	 * Default Constructor.
	 */
	public AbstractDataObject() {
		// Unnamed objects get an empty name rather than null; getName returns null only after
		// setName(null).
		this("");
	}

	/**
	 * @param aName String
	 */
	public AbstractDataObject(final String aName) {
		setName(aName);
	}

	/**
	 * @see com.talriro.chart.base.IDataObject#getName()
	 * @return {@link String}
	 */
	public String getName() {
		return name;
	}

	/**
	 * The expected format for data objects name.
	 * @param aName String
	 */
	public void setName(final String aName) {
		name = aName;
	}
}
