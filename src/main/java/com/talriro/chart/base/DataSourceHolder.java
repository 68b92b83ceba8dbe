package com.talriro.chart.base;

import java.util.Collection;

/**
 * Holder pattern DataSource implementation.
 *
 */
public class DataSourceHolder extends AbstractDataSource 
	implements IDataSourceListener {

    protected IDataSource dataSource = null;

    /**
	 * Construct a new datasource holder.
	 * @param aDataSource the data source to hold
	 * informations for.
	 */
	public DataSourceHolder(IDataSource aDataSource){
    	if (aDataSource == null) {
			throw new IllegalArgumentException("Expected datasource not null. "
					+ "Found null!");
		}
        dataSource = aDataSource;
        // Registers as a listener so changes of the held source reach this holder's listeners.
        // dispose removes it again; otherwise the held source keeps a reference to this holder.
        aDataSource.addDataSourceListener(this);
    }

    public String getName() {
        return this.dataSource.getName();
    }

    /**
     * @return the held data source
     */
    public IDataSource getDataSource(){
    	return dataSource;
    }

	public Object get(Object o) {
		return this.dataSource.get(o);
	}

	public void put(Object key, Object value) {
		this.dataSource.put(key, value);
	}
	
    public IDataRow getDataRow(String rowName){
    	return this.dataSource.getDataRow(rowName);
    }
    
	public Collection<String> getRowNames(){
		return this.dataSource.getRowNames();
	}

	/**
	 * Forwards the event to the listeners of this holder.
	 */
	public void dataSourceChanged(ChDsChangeEvent e) {
		// The received event object is passed on as it is, so its source is whatever the held
		// source put in it.
		this.fireDataSourceChanged(e);
	}

	public void reinit(ChDsChangeEvent.ChDsEffectType effectType) {
		this.dataSource.reinit(effectType);
	}

	public void resetTemporaryProperties() {
		this.dataSource.resetTemporaryProperties();
	}

	/**
	 * Get the original datasource at the root of this holder hierarchy.
	 * @return the original datasource at the root of the holders hierarchy.
	 */
	public static IDataSource getOriginalDataSourceOf(IDataSource ds) {
		IDataSource newDs = ds;
		while (newDs instanceof DataSourceHolder) {
			newDs = ((DataSourceHolder) newDs).getDataSource();
		}
		return newDs;
	}

	public int hashCode() {
		// Holders over the same root data source hash alike, however deeply nested.
		IDataSource origDs = getOriginalDataSourceOf(this);
		return origDs.hashCode();
	}
	
	public boolean hasSameRootDs(IDataSource obj) {
		// Only holders are compared. Passing the root source itself returns false, even when it is
		// this holder's root.
		if (!(obj instanceof DataSourceHolder)) {
            return false;
        }
		DataSourceHolder otherDsh = (DataSourceHolder) obj;
		IDataSource otherOrigDs = getOriginalDataSourceOf(otherDsh);
		IDataSource origDs = getOriginalDataSourceOf(this);
		return origDs.equals(otherOrigDs);
	}

    public String toString() {
        return this.dataSource.toString();
    }
	
	public void dispose() {
		// The listener must be removed before dataSource is cleared. The null check lets a second
		// dispose skip it. Afterwards every delegating method throws NullPointerException.
		if (this.dataSource != null) {
			this.dataSource.removeDataSourceListener(this);
		}
		super.dispose();
		this.dataSource = null;
	}
}
