/*
 * Keeps a data source's rows by name, a free-form property map and two listener sets.
 * fireDataSourceChanged first passes the given event unchanged to every data-source listener. It
 * then notifies the chart-view listeners, sorted by getId: only the one with the highest id gets
 * the original event, and the rest get a CHANGE_THIS event built from this source with the same
 * type. dispose clears and nulls the row map and both listener collections, so nothing that
 * touches them may be called afterwards.
 */
package com.talriro.chart.base;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractDataSource implements IDataSource {
	
	private String name;
	private Map<String, IDataRow> rows;
	private Map<Object, Object> properties;
	// listeners 
	private CopyOnWriteArrayList<IDataSourceListener> dsListeners;
	/**
	 * The TreeSet finds members through its comparator, so two chart-view listeners with the same
	 * getId count as duplicates and the second one is not added.
	 */
	private TreeSet<IChartViewListener> cvListeners;
	
	
	public AbstractDataSource() {
		this("");
	}
	
	public AbstractDataSource(String aName) {
		rows = new HashMap<String, IDataRow>();
		properties = new HashMap<Object, Object>();
		// listeners 
		dsListeners = new CopyOnWriteArrayList<IDataSourceListener>();
		cvListeners = new TreeSet<IChartViewListener>(new Comparator<IChartViewListener>() {
			@Override
			public int compare(IChartViewListener cvL1, IChartViewListener cvL2) {
				return cvL1.getId() - cvL2.getId();
			}});
		name = aName;
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public Collection<String> getRowNames() {
		// Returns the map's live key view, which follows later addRow and removeRow calls.
		return rows.keySet();
	}

	@Override
	public IDataRow getDataRow(String rowName) {
		return rows.get(rowName);
	}

	/**
	 * A row whose name is already present replaces the earlier row.
	 */
	public void addRow(IDataRow element) {
		rows.put(element.getName(), element);
	}
	
	public void removeRow(IDataRow element) {
		// rows are keyed by their name
		if (element != null)
			rows.remove(element.getName());
	}

	@Override
	public void put(Object key, Object value) {
		properties.put(key, value);
	}
	
	public Collection<Object> keys() {
		return properties.keySet();
	}

	@Override
	public Object get(Object key) {
		return properties.get(key);
	}

	@Override
	public void addDataSourceListener(IDataSourceListener dsListener) {
		if (!dsListeners.contains(dsListener))
			dsListeners.add(dsListener);
	}

	@Override
	public void addChartViewListener(IChartViewListener cvListener) {
		if (!cvListeners.contains(cvListener))
			cvListeners.add(cvListener);
	}
	
	@Override
	public void removeDataSourceListener(IDataSourceListener dsListener) {
		if (dsListeners.contains(dsListener))
			dsListeners.remove(dsListener);
	}

	@Override
	public void removeChartViewListener(IChartViewListener cvListener) {
		if (cvListeners.contains(cvListener))
			cvListeners.remove(cvListener);
	}

	@Override
	public void fireDataSourceChanged(ChDsChangeEvent e) {
		for (IDataSourceListener dsListener : dsListeners) {
			dsListener.dataSourceChanged(e);
		}
		if (!cvListeners.isEmpty()) {
			ChDsChangeEvent partialChanged = new ChDsChangeEvent(this, ChDsChangeEvent.ChDsEffectType.CHANGE_THIS, e.getType());
			for (IChartViewListener cvListener : cvListeners) {
				// last() is the listener with the largest id in comparator order. For example,
				// with ids 2, 5 and 9, only listener 9 gets e.
				if (cvListener == cvListeners.last())
					cvListener.dataSourceChanged(e);
				else
					cvListener.dataSourceChanged(partialChanged);
			}
		}
	}

	@Override
	public void reinit(ChDsChangeEvent.ChDsEffectType effectType) {
		// intentionally empty implementation	
	}
	
	@Override
	public void resetTemporaryProperties() {
	}
	
	@Override
	public boolean hasSameRootDs(IDataSource obj) {
		return this == obj;
	}
	
	@Override
	public void dispose() {
		rows.clear();
		rows = null;
		dsListeners.clear();
		dsListeners = null;
		cvListeners.clear();
		cvListeners = null;
	}
}
