package com.talriro.chart.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class of various grouped attributes, used to group pareto attributes.
 *
 */
public final class GroupAttribute {
	private static final char SLASH = '/';	
	private IParetoProperties paretoProps;
	private List<Attribute> attributes = new ArrayList<Attribute>();
	private int counts;
	
	public GroupAttribute(IParetoProperties theParetoProps) {
		// Starts with no attribute and a count of 0.
		this(null, 0, theParetoProps);
	}

	public GroupAttribute(Attribute a, int theCounts, 
			IParetoProperties theParetoProps) {
		attributes = new ArrayList<Attribute>();
		if (a != null) {
			attributes.add(a);
		}
		this.counts = theCounts;
		this.paretoProps = theParetoProps;
	}
	
	/**
	 * Append an attribute to the internal list of attributes in this grouped
	 * attribute.
	 */
	public void addAttribute(Attribute anAttribute) {
		attributes.add(anAttribute);
	}
	
	public void setCounts(int theCounts) {
		this.counts = theCounts;
	}

	/**
	 * Set all the pareto values registered through this method to the internal 
	 * collection of attributes held by this grouped attribute object.
	 */
	public void setParetoValue(IParetoValue[] aPvs) {
		// Each call appends the matching entries to every attribute, so calling it twice
		// duplicates them. Call it after the last addAttribute: an attribute added later has no
		// entries, and getRawEntries or its toString then fail.
		for (Attribute a : attributes) {
			a.setParetoValue(aPvs);
		}
	}

	public IParetoProperties getParetoProperties() {
		return this.paretoProps;
	}

	/**
	 * Return a string composed concatenating all the attributes separated
	 * by a slash.
	 * Note: attributes are sorted first in the order of their keys as
	 * provided by IParetoProperties.getAllKeys().
	 * @return the string composed by all the attributes of the list
	 * separated by a slash
	 */	
	public String getComposedKey() {
		StringBuffer sb = new StringBuffer();
		// sort the attributes by the position of their key in the list of
		// all the pareto keys
		Collections.sort(attributes, new Comparator<Attribute>() {
			public int compare(Attribute a1, Attribute a2) {
				List<?> keys = paretoProps.getAllKeys();
				int idx1 = keys.indexOf(a1.getKey());
				int idx2 = keys.indexOf(a2.getKey());
				return idx1 - idx2;
			} 
		});
		for (Iterator<Attribute> it = attributes.iterator(); it.hasNext();) {
			Attribute a = it.next();
			sb.append(a.getValue());
			if (it.hasNext()) {
				sb.append(SLASH);
			}
		}
		return sb.toString();
	}
	
	public int getCounts() {
		return this.counts;
	}
	
	/**
	 * @return a list of {@link IParetoValue} intersecting all the pareto values needed
	 * to group all the attributes
	 */
	public Collection<IParetoValue> getRawEntries() {
		// Running intersection: start with the first attribute's entries, then keep only entries
		// that equal an entry of the next attribute on every key seen so far. With A=1 then B=2,
		// this leaves the entries having both A=1 and B=2. No attributes give an empty list.
		List<IParetoValue> previousPvs = null;
		List<IParetoValue> intersect = new ArrayList<IParetoValue>();
		List<IParetoValue> intersect2 = new ArrayList<IParetoValue>();
		List<Object> allKeys = new ArrayList<Object>();
		for (int i = 0; i < attributes.size(); i++) {
			Attribute a = attributes.get(i);
			List<IParetoValue> pvs = a.getRawEntries();
			Object key = a.getKey();
			allKeys.add(key);
			if (previousPvs == null) {
				previousPvs = pvs;
				intersect.addAll(pvs);
				continue;
			}
			for (IParetoValue pv : pvs) {
				for (IParetoValue ppv : intersect) {
					if (isEquals(pv, ppv, allKeys) && !intersect2.contains(ppv)) {
						intersect2.add(ppv);
					}
				}
			}
			previousPvs = pvs;
			intersect.clear();
			intersect.addAll(intersect2);
			intersect2.clear();
		}
		return intersect;
	}
	
	/**
	 * Check if two pareto values (pv1 and pv2) are equal given a source list 
	 * of things to check (keys in allKeys).
	 * @param pv1
	 * @param pv2
	 * @param allKeys
	 * @return true if two pareto values (pv1 and pv2) are equal given a source list 
	 * of things to check (keys in allKeys)
	 */
	private static boolean isEquals(IParetoValue pv1, IParetoValue pv2, List<Object> allKeys) {
		for (Object key : allKeys) {
			// pv1 must return a non-null value for every key, or NullPointerException is thrown.
			if (!pv1.getValue(key).equals(pv2.getValue(key))) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * A key-value pair together with the pareto values matching it.
	 */
	public static class Attribute {
		private Object key;
		private Object value;
		private List<IParetoValue> pvs;
		
		public Attribute(Object aKey, Object aValue) {
			this.key = aKey;
			this.value = aValue;
		}
		
		public Object getKey() {
			return this.key;
		}
		
		public Object getValue() {
			return this.value;
		}
		
		void setParetoValue(IParetoValue[] aPvs) {
			if (pvs == null) {
				pvs = new ArrayList<IParetoValue>();
			}
			for (IParetoValue pv : aPvs) {
				// Matches by equals on the entry's value for this key, so that value must not be
				// null.
				if (pv.getValue(key).equals(value)) {
					pvs.add(pv);
				}
			}			
		}
		
		List<IParetoValue> getRawEntries() {
			return pvs;
		}
		
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append(key + "=" + value + '\n');
			// pvs stays null until setParetoValue runs, and this loop then throws
			// NullPointerException.
			for (Iterator<IParetoValue> it = pvs.iterator(); it.hasNext();) {
				IParetoValue pv = it.next();
				sb.append(pv);
				if (it.hasNext()) {
					sb.append('\n');
				}
			}
			return sb.toString();
		}
	}
}
