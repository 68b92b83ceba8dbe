package com.talriro.chart.base;

/**
 * Metadata for row label. Contains information about origin of a label, like its row name and property key.
 * Instances of this class are immutable therefore are thread safe.
 *
 *
 */
public final class TicLabelMetadata {

	/**
	 * Both fields are non-null, because the constructor enforces it.
	 */
	private String rowName;

	private Object propertyKey;

	/**
	 * Constructor
	 *
	 * @param aRowName
	 *            the row name, must be not null
	 * @param thePropertyKey
	 *            the property key, must be not null
	 */
	public TicLabelMetadata(String aRowName, Object thePropertyKey) {
		if (aRowName == null) {
			throw new IllegalArgumentException("Expected a rowName not null. Found null!");
		}
		if (thePropertyKey == null) {
			throw new IllegalArgumentException("Expected a property key not null. Found null");
		}
		this.rowName = aRowName;
		this.propertyKey = thePropertyKey;
	}

	public String getRowName() {
		return rowName;
	}

	public Object getPropertyKey() {
		return propertyKey;
	}

	/**
	 * Uses only rowName. This stays consistent with equals, because equal instances always share a
	 * rowName.
	 */
	@Override
	public int hashCode() {
		return rowName.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof TicLabelMetadata) {
			TicLabelMetadata other = (TicLabelMetadata)o;
			return other.rowName.equals(rowName)
				&& other.propertyKey.equals(propertyKey);
		}
		return false;
	}



}
