package com.talriro.chart.base;

import javax.swing.event.ChangeEvent;

/**
 * Event for communication between charts (synchronization events)
 *
 */
public final class ChartViewEvent extends ChangeEvent implements IEvent {
	private static final long serialVersionUID = 0L;

	public enum EventType {FOCUS_GAINED, SELECT, CLICK_DP, RESIZE, REDRAW, 
		RESCALE, RESET_ZOOM, RESET_LAYOUT, MOVE_CURSOR, HIDE_CURSOR,
		CHANGE_DIST_BETWEEN_POINTS,
		CHANGE_CONTENT, CHANGE_ORIENTATION, CHANGE_HISTO_TYPE, 
		CHANGE_HISTO_NUM_OF_CLASSES, CHANGE_PARETO_GROUPING};

	private EventType eventType;
	private ChDsChangeEvent.ChDsEventType dsEventType;

	public ChartViewEvent(Object theEventSource, EventType theEventType,
			ChDsChangeEvent.ChDsEventType theDsEventType) {
		// EventObject rejects a null source with IllegalArgumentException.
		super(theEventSource);
		this.eventType = theEventType;
		this.dsEventType = theDsEventType;
	}

	public ChartViewEvent(Object theEventSource, EventType theEventType) {
		super(theEventSource);
		this.eventType = theEventType;
		// Events built without a data source type carry NULL rather than null, so getDsEventType
		// is non-null from this constructor.
		this.dsEventType = ChDsChangeEvent.ChDsEventType.NULL;
	}

	public EventType getType(){
		return this.eventType;
	}
	
	/**
	 * Get the underlying datasource event type.
	 * @return the underlying datasource event type.
	 */
	public ChDsChangeEvent.ChDsEventType getDsEventType() {
		return this.dsEventType;
	}

	/**
	 * looks both for event type and source equality.
	 *
	 * @param obj the object to check against this for equality
	 * @return whether the events are equal or not.
	 */
	public boolean equals(Object obj){
		// Equality uses the event type and the identity of the source only; dsEventType is
		// ignored, so events that differ only in it are equal.
		if(!(obj instanceof ChartViewEvent)){
			return false;
		}
		ChartViewEvent cve = (ChartViewEvent)obj;

		return cve.getType() == this.eventType &&
			(cve.getSource() == this.getSource());
	}

	/**
	 * hash code is the eventType's hash code
	 *
	 * @return this objects hash code
	 */
	public int hashCode(){
		// Consistent with equals, which always requires equal event types. The event type must be
		// non-null, or hashCode and toString throw NullPointerException.
		return eventType.hashCode();
	}

    public String toString() {
        return eventType.name();
    };
}
