package com.talriro.chart.base;

import javax.swing.event.ChangeEvent;

/**
 * Change event of a chart data source (notified through the 
 * ChangeListener interface).
 *
 */
public final class ChDsChangeEvent extends ChangeEvent implements IEvent {
	private static final long serialVersionUID = 0L;
	/**
	 * Kept alongside the superclass source and returned by getSource; both are set from the same
	 * constructor argument.
	 */
	private Object source;
	public enum ChDsEventType {HISTO_INIT, STACKED_DS_CALCULATED, FILTER_REINIT,
		FLAGGED_FILTER_CHANGED, SORT_ALIGN_FILTER_CHANGED, 
		MATCHING_FILTER_CHANGED, MPX_FILTER_CHANGED,
		NZ_FILTER_CHANGED, NULL};
	public enum ChDsEffectType {CHANGE_THIS, CHANGE_THIS_AND_SYNC_ALL};
	private ChDsEffectType efectType = ChDsEffectType.CHANGE_THIS;
	private Object evType;
	
	/**
	 * Accepts a source object, an effect type and an event type 
	 * @param aSource
	 * @param anEffectType
	 * @param aEvType
	 */
	public ChDsChangeEvent(Object aSource, ChDsEffectType anEffectType, 
			Object aEvType) {
		// EventObject rejects a null source with IllegalArgumentException, before the type checks
		// below run.
		super(aSource);
		// Neither type may be null, so getEffectType, getType and toString never see null.
		if (anEffectType == null) {
			throw new IllegalArgumentException("anEffectType cannot be null. "
					+ "Found null!");
		}
		if (aEvType == null) {
			throw new IllegalArgumentException("aEvType cannot be null. Found "
					+ "null!");
		}
		this.source = aSource;
		this.efectType = anEffectType;
		this.evType = aEvType;
	}
	
	/**
	 * Defaults the effect type with CHANGE_THIS_AND_SYNC_ALL
	 * @param aSource
	 * @param aEvType
	 */
	public ChDsChangeEvent(Object aSource, Object aEvType) {
		// Unlike the field default CHANGE_THIS, leaving out the effect type here selects the wider
		// CHANGE_THIS_AND_SYNC_ALL.
		this(aSource, ChDsEffectType.CHANGE_THIS_AND_SYNC_ALL, aEvType);
	}
	
	public Object getSource() {
		return source;
	}
	
	public Object getType() {
		return evType;
	}
	
	public ChDsEffectType getEffectType() {
		return efectType;
	}
	
	public String toString() {
		return evType + "-" + efectType;
	}
}
