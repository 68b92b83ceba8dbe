package com.talriro.chart.base;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Example implementation of a chart data object.
 *
 */
public class DefaultDataSource extends AbstractDataSource {

	/**
	 * Rows are keyed by their name at the time they are added. A row with an existing name
	 * replaces the earlier one, and a row renamed afterwards stays under its old key, where
	 * removeRow no longer finds it.
	 */
	private Map<String, IDataRow> rows;
	private Map<Object, Object> properties;

	/**
	 *
	 * @param name String type.
	 */
	public DefaultDataSource(final String name) {
		super(name);
		this.rows = new HashMap<String, IDataRow>();
		this.properties = new HashMap<Object, Object>();
	}

	/**
	 * @see com.talriro.chart.base.IDataSource#getRowNames()
	 * @return Collection type.
	 */
	public Collection<String> getRowNames() {

		// A live view of the row map, so it reflects later addRow and removeRow calls.
		return rows.keySet();
	}

	/**
	 * @see com.talriro.chart.base.IDataSource#getDataRow(java.lang.String)
	 * @param rowName String type.
	 * @return IDataRow type.
	 */
	public IDataRow getDataRow(final String rowName) {

		return rows.get(rowName);
	}

	/**
	 * Adds a row to the data.
	 *
	 * @param element
	 *            IDataRow type.
	 */
	public void addRow(final IDataRow element) {

		// No change event is fired here; callers notify listeners through fireDataSourceChanged. A
		// null row throws NullPointerException.
		rows.put(element.getName(), element);
	}

	/**
	 * Removes a row from the data.
	 *
	 * @param element
	 *            IDataRow type.
	 */
	public void removeRow(final IDataRow element) {

		// rows are keyed by their name
		if (element != null) {
			rows.remove(element.getName());
		}
	}

	/**
	 * @see com.talriro.chart.base.IDataObject#put(Object, Object)
	 * @param key Object type.
	 * @param value Object type.
	 */
	public void put(final Object key, final Object value) {

		properties.put(key, value);
	}

	/**
	 * @see com.talriro.chart.base.IDataObject#keys()
	 * @return Collection type.
	 */
	public Collection<Object> keys() {

		return properties.keySet();
	}

	/**
	 * @see com.talriro.chart.base.IDataObject#get(Object)
	 * @param key Object type.
	 * @return Object type.
	 */
	public Object get(final Object key) {

		return properties.get(key);
	}

	/**
	 * @see com.talriro.chart.base.IDataSource#resetTemporaryProperties()
	 */

	public void resetTemporaryProperties() {
		// Default implementation has no third part components so
		// we don't need to implement anything here.
	}

	/**
	 * @see com.talriro.chart.base.AbstractDataSource#dispose()
	 *      Also clears and releases the rows.
	 */

	@Override
	public void dispose() {

		// The listener lists are released first. Only rows are cleared; properties stay. After
		// dispose, adding or looking up rows throws NullPointerException.
		super.dispose();
		rows.clear();
		rows = null;
	}
}
