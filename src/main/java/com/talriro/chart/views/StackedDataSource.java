/*
 * Wraps a data source and adds one extra row that turns Pareto counts into stacked bars. init
 * reads the rows that the Pareto properties mark as master rows for the left/bottom scale. It
 * merges each point's Pareto values into one StackedDataPoint per category key. It then sorts and
 * stacks these points and publishes a category-to-bar-style map back into the Pareto properties.
 * The frequency map is shared state: init fills it, and StackComparator reads it while sorting, so
 * it must be complete before the sort runs. init runs on construction, in calc and on every
 * upstream change, and it replaces the extra row each time.
 */
package com.talriro.chart.views;

import com.talriro.chart.base.ChDsChangeEvent;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.DataPointHolder;
import com.talriro.chart.base.DataRowHolder;
import com.talriro.chart.base.DataSourceHolder;
import com.talriro.chart.base.DefaultDataRow;
import com.talriro.chart.base.GroupAttribute;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.base.IParetoFrequency;
import com.talriro.chart.base.IParetoProperties;
import com.talriro.chart.base.IParetoValue;
import com.talriro.chart.base.ParetoFrequency;
import com.talriro.jfc.utility.styles.BarStyle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StackedDataSource extends DataSourceHolder {

	/**
	 * Source of the Pareto properties; it is read again on each get call of the inner point and
	 * row classes, not cached.
	 */
	private IChartProperties chartProps;
	/**
	 * Total count per composed category key over all used rows; it drives both the stacking order
	 * and the bar-style order.
	 */
	private Map<String, Integer> frequency;
	private String stackedDrName; 
	private IDataRow stackedDr;
	

	public StackedDataSource(final IDataSource theDataSource, final IChartProperties theParetoProps) {
		super(theDataSource);
		chartProps = theParetoProps;
		init();
	}

	
	private void init() {
		IParetoProperties paretoProps = chartProps.getParetoProperties();
		if (paretoProps == null) {
			throw new IllegalStateException("Expected paretoProperties object not null. Found null!");
		}
		Set<?> groupByKeys = paretoProps.getGroupByKeys();
		Object groupAttributeKey = paretoProps.getGroupAttributeKey();
		
		// A new map each time, so a rebuild does not add onto the previous totals.
		frequency = new HashMap<String, Integer>();
		List<IDataRow> rowsToBeUsed = prepareRowsToBeUsed(paretoProps);
		
		// Prepare DataRow für StackedBarChart
		Object drType = paretoProps.getParetoDataRowTypeValue();
		List<IDataPoint> stackedDps = new ArrayList<IDataPoint>();
		Map<String, StackedDataPoint> dpFrequency = new HashMap<String, StackedDataPoint>();
		
		// Iteriere über alle verwendeten DataRows...
		for (IDataRow dr : rowsToBeUsed) {

			// Iteriere über alle DataPoints...
			for (int k = 0; k < dr.getCount(); k++) {
				IDataPoint dp = dr.getDataPoint(k);
				// The value at the counting key must be an IParetoValue array, or the cast fails.
				IParetoValue[] pvs = (IParetoValue[]) dp.get(paretoProps.getCountingKey());
				// Cleared for each source point, so values of one point that share a key merge
				// into one stacked point, while other points get their own.
				dpFrequency.clear();

				// Iteriere über alle ParetoValues des aktuellen DataPoints...
				for (IParetoValue pv : pvs) {
					
					// Erzeuge ein GroupAttribute.
					GroupAttribute ga = getGroupAttribute(pv, groupByKeys);
	
					// Ignoriere Paretoklassen, die unsichtbar sind.
					String composedKey = ga.getComposedKey();
					// Values with a null, empty or hidden key add to neither the frequency totals
					// nor the stacks.
					if (composedKey == null || composedKey.length() == 0 || paretoProps.isCategoryHidden(composedKey)) {
						continue;
					}
					// Counted before the stacked point is looked up, so every key the comparator
					// later sees has an entry in frequency.
					updateFrequency(pv, composedKey);
					
					// Aktualisiere Liste von DataPoints an komposiertem Key.
					StackedDataPoint stackedDp = dpFrequency.get(composedKey);
					if (stackedDp == null) {
						stackedDp = new StackedDataPoint(dp, ga);
						dpFrequency.put(composedKey, stackedDp);
						stackedDps.add(stackedDp);
					}
					// Adds to the group attribute's count; for example, two values with key A and
					// counts 2 and 3 on one point give one point with count 5.
					stackedDp.addLength(pv.getCount());
				}
			}
		}

		// Bringe Liste in Ordnung
		List<IDataPoint> dps = new ArrayList<IDataPoint>(stackedDps.size());
		dps.addAll(stackedDps);
		// Groups points by id, then puts the most frequent categories lowest in each stack.
		Collections.sort(dps, new StackComparator());

		// Stacke nun alle aufgetretenen GroupAttributes übereinander
		List<GroupAttribute> groupAttributes = new ArrayList<GroupAttribute>();
		// Starts at -1 so the first point always starts a new stack.
		long smplId = -1;
		int y = 0;
		
		for (int i = 0; i < dps.size(); i++) {
			StackedDataPoint sdp = (StackedDataPoint) dps.get(i);

			// Points of one id are adjacent after sorting, so each id is stacked from zero once.
			if (smplId != sdp.getId()) {
				y = 0;
				groupAttributes.clear();
				smplId = sdp.getId();
			}
			
			GroupAttribute ga = sdp.getGroupAttribute();
			// Reaches the wrapped point's Pareto values through super.get, since the counting key
			// is not one of the overridden keys.
			IParetoValue[] pvs = (IParetoValue[]) sdp.get(paretoProps.getCountingKey());
			ga.setParetoValue(pvs);
			
			int barLength = ga.getCounts();
			// y is the running top of the stack; for id 7 with A (count 3) then B (count 2), A
			// ends at 3 and B at 5.
			y += barLength;
			groupAttributes.add(ga);
			sdp.setYValue(y);
			
			GroupAttribute[] aGroupAttributes = new GroupAttribute[groupAttributes.size()];
			groupAttributes.toArray(aGroupAttributes);
			// Each point carries the attributes of every segment stacked up to and including
			// itself.
			sdp.put(groupAttributeKey, aGroupAttributes);
		}

		// Nun ist die DataRow da..., 
		stackedDrName = chartProps.getName() + '.' + drType;
		DefaultDataRow defaultDr = new DefaultDataRow(stackedDrName, dps);
		stackedDr = new StackedDataRow(defaultDr, drType);
		
		// Erzeuge Alternativ zum Frequency-Map ein sortiertes List-Objekt aus den Categories...
		Set<Map.Entry<String, Integer>> freqSet = frequency.entrySet();
		List<Map.Entry<String, Integer>> freqList = new ArrayList<Map.Entry<String, Integer>>(freqSet);
		// Orders categories by descending total count, with ties by ascending key, which is the
		// same rule the stack comparator uses.
		Collections.sort(freqList, new Comparator<Map.Entry<String, Integer>>() {
			@Override
            public int compare(Map.Entry<String, Integer> e1, Map.Entry<String, Integer> e2) {
	            int isCountEqual = e1.getValue().compareTo(e2.getValue());
	            if (isCountEqual != 0) {
	            	return -isCountEqual;
	            }
	            return e1.getKey().compareTo(e2.getKey());
            }
		});
		
		// Built in the sorted order, so the map's iteration order matches the frequency ranking.
		LinkedHashMap<String, IParetoFrequency> keyBarStylesAssoc = createKeyBarStylesAssociation(freqList);
		paretoProps.setKeyBarStylesAssoc(keyBarStylesAssoc);
	}
	


	private List<IDataRow> prepareRowsToBeUsed(IParetoProperties paretoProps) {
		List<IDataRow> rowsToBeUsed = new ArrayList<IDataRow>();

		IDataSource origDataSource = getDataSource();
		Collection<String> origRowNames = origDataSource.getRowNames();
		Iterator<String> it = origRowNames.iterator();
		String aRowName = null;
		IDataRow dr = null;
		while (it.hasNext()) {
			aRowName = it.next();
			dr = origDataSource.getDataRow(aRowName);
			// Only rows that count as master rows for the left/bottom scale feed the stacks.
			if (paretoProps.isMasterDataRow(dr, Const.Scale.SA_LEFT_BOTTOM)) {
				rowsToBeUsed.add(dr);
			}
		}
		
		return rowsToBeUsed;
	}


	private LinkedHashMap<String, IParetoFrequency> createKeyBarStylesAssociation(
	        List<Map.Entry<String, Integer>> freqList) {
		LinkedHashMap<String, IParetoFrequency> keyBarStylesAssoc = new LinkedHashMap<String, IParetoFrequency>();
		List<BarStyle> barStyles = chartProps.getParetoProperties().getBarStyles();
		int i = 0;
		for (Iterator<Map.Entry<String, Integer>> it = freqList.iterator(); it.hasNext();) {
			Map.Entry<String, Integer> elem = it.next();
			// Styles are reused in a cycle; with 3 styles and 5 categories, the categories get
			// styles 0, 1, 2, 0 and 1.
			if (i >= barStyles.size()) {
				i = 0;
			}
			IParetoFrequency pf = new ParetoFrequency(elem.getKey().toString(), elem.getValue(), barStyles.get(i));
			keyBarStylesAssoc.put(elem.getKey().toString(), pf);
			i++;
		}
		return keyBarStylesAssoc;
	}


	private GroupAttribute getGroupAttribute(final IParetoValue pv, final Set<?> groupByKeys) {
		IParetoProperties paretoProps = chartProps.getParetoProperties();
		GroupAttribute ga = new GroupAttribute(paretoProps);
		// Adds one attribute per group-by key, holding the Pareto value's value for that key, in
		// the iteration order of the set.
		for (Iterator<?> it = groupByKeys.iterator(); it.hasNext();) {
			Object key = it.next();
			GroupAttribute.Attribute attr = new GroupAttribute.Attribute(key, pv.getValue(key));
			ga.addAttribute(attr);
		}
		return ga;
	}
	
	
	private void updateFrequency(final IParetoValue pv, final String composedKey) {
		Integer freq = frequency.get(composedKey);
		freq = freq == null ? new Integer(0) : freq;
		// A key seen for the first time starts at 0, so the stored value is the running sum of
		// counts.
		frequency.put(composedKey, new Integer(freq.intValue() + pv.getCount()));
	}

	
	/**
	 * Rebuilds the stacked row first, so listeners of the event already see the new data.
	 */
	void calc() {
		init();
		ChDsChangeEvent dsce = new ChDsChangeEvent(this, 
											ChDsChangeEvent.ChDsEffectType.CHANGE_THIS_AND_SYNC_ALL,
											ChDsChangeEvent.ChDsEventType.STACKED_DS_CALCULATED);
		fireDataSourceChanged(dsce);
    }
	
	
	@Override
	public Collection<String> getRowNames() {
		Collection<String> rowNames = dataSource.getRowNames();
		Collection<String> newRowNames = new ArrayList<String>(rowNames);
		// The copy leaves the wrapped source's name collection unchanged.
		newRowNames.add(stackedDrName); // Erzeugte unsichtbare DataRow in Liste einfügen.
		return newRowNames;
	}

	@Override
    public IDataRow getDataRow(String rowName) {
		// The stacked name is checked first, so it wins over any wrapped row with the same name.
		if (stackedDrName.equals(rowName)) {
			return stackedDr;
		}
	    return super.getDataRow(rowName);
    }

	@Override
    public void dataSourceChanged(ChDsChangeEvent e) {
		// Existierende Daten überschreiben wir.
		init();
		// Forwards the upstream event only after init has rebuilt the stacked row and the style
		// map.
		fireDataSourceChanged(e);
    }


	/**
	 * Holder class for the DataPoints created to map ParetoChart data to StackedBarChart data.
	 */
	class StackedDataPoint extends DataPointHolder {
		private Double xValue;
		private Double yValue;
		private GroupAttribute groupAttribute;
		
		public StackedDataPoint(final IDataPoint aDataPoint, final GroupAttribute aGroupAttribute) {
	        super(aDataPoint);
	        // The x value is copied once, so a later change to the wrapped point's x does not move
	        // the bar.
	        xValue = aDataPoint.getXValue();
	        // Stays 0 until the stacking loop in init sets the stack top.
	        yValue = new Double(0);
	        groupAttribute = aGroupAttribute;
        }

		/**
		 * Grows the shared group attribute in place, so the count is visible through
		 * getGroupAttribute as well.
		 */
		public void addLength(int aBarLength) {
			int barLength = groupAttribute.getCounts() + aBarLength;
			groupAttribute.setCounts(barLength);
		}
		
		@Override
        public Double getXValue() {
	        return xValue;
        }

		@Override
        public Double getYValue() {
	        return yValue;
        }
		
		void setYValue(double newY) {
			yValue = new Double(newY);
		}
		
		GroupAttribute getGroupAttribute() {
			return groupAttribute;
		}

		@Override
		public Object get(final Object o) {
			IParetoProperties paretoProps = chartProps.getParetoProperties();
			// The group attribute key always yields just this point's own attribute, not the array
			// put during stacking; the comparator depends on element 0 being this point's
			// category.
			if (paretoProps.getGroupAttributeKey().equals(o)) {
				return new GroupAttribute[] {groupAttribute};
			}
			if (paretoProps.getSourceChartTypeKey().equals(o)) {
				return paretoProps.getSourceChartTypeValue();
			}
			if (paretoProps.getDestChartTypeKey().equals(o)) {
				return paretoProps.getDestChartTypeValue();
			}
			return super.get(o);
		}
		

		@Override
		public String toString() {
			return StackedDataSource.this.toString() + " " + super.toString();
		}

	}

	
	private class StackedDataRow extends DataRowHolder {
		private Object drType;
		
		private StackedDataRow(IDataRow dataRow, Object aDrType) {
			super(dataRow);
			drType = aDrType;
		}
		
		@Override
		public Object get(final Object o) {
			// Answers the row type, source chart type and destination chart type keys from the
			// Pareto properties, and delegates every other key.
			IParetoProperties paretoProps = chartProps.getParetoProperties();
			Object drTypeKey = paretoProps.getParetoDataRowTypeKey();
			if (o.equals(drTypeKey)) {
				return drType;
			}
			if (o.equals(paretoProps.getSourceChartTypeKey())) {
				return paretoProps.getSourceChartTypeValue();
			}
			if (o.equals(paretoProps.getDestChartTypeKey())) {
				return paretoProps.getDestChartTypeValue();
			}
			return super.get(o);
		}
	}

	
	/**
	 * Points are ordered by id, so the points of one id form one run, even when they come from
	 * several rows. Within a run, higher total category frequency comes first, and ties are ordered
	 * by composed key.
	 */
	private class StackComparator implements Comparator<IDataPoint> {

		@Override
		public int compare(IDataPoint dp1, IDataPoint dp2) {
			long smplId1 = dp1.getId();
			long smplId2 = dp2.getId();
			
			IParetoProperties paretoProps = chartProps.getParetoProperties();
			// Frequency is only compared within one id; points of different ids are ordered by id
			// alone.
			if (smplId1 == smplId2) {
				GroupAttribute[] gas1 = (GroupAttribute[]) dp1.get(paretoProps.getGroupAttributeKey());
				GroupAttribute[] gas2 = (GroupAttribute[]) dp2.get(paretoProps.getGroupAttributeKey());
				String composedKey1 = gas1[0].getComposedKey();
				String composedKey2 = gas2[0].getComposedKey();
				
				// Equal keys within one id fall through to the id comparison and so compare as 0.
				if (!composedKey1.equals(composedKey2)) {
					Integer f1 = frequency.get(composedKey1);
					Integer f2 = frequency.get(composedKey2);
					int isFreqEqual = f1.compareTo(f2);
					if (isFreqEqual != 0) {
						return -isFreqEqual;
					}
					return composedKey1.compareTo(composedKey2);
				}
			}
			return Long.compare(smplId1, smplId2);
		}
	}
	
}
