package com.talriro.chart.cursor;

import com.talriro.chart.base.IDataObject;

import java.util.List;

/**
 * 
 * This event is fired by the cursor model when the
 * cursor has moved, for one or several traces.
 * 
 */
public class CursorChangedEvent {

    /** the original source of this event */
    private IDataObject source;

    /** the list of cursor positions */
    private List<CursorPosition> cursorPositions;

    /**
     * 
     * Constructor
     * 
     * @param aSource
     *            the source of this event.
     * @param theCursorPositions
     *            the list of the new cursor positions.
     */
    public CursorChangedEvent(IDataObject aSource, List<CursorPosition> theCursorPositions) {
        // The list is kept by reference, not copied, so changes the caller makes after firing show
        // up for every listener that reads getCursorPositions(). A null list is passed on as null.
        cursorPositions = theCursorPositions;
        source = aSource;
    }

    /**
     * 
     * Returns the list of the new cursor positions.
     * 
     * @return the list of the new cursor positions.
     */
    public List<CursorPosition> getCursorPositions() {
        return cursorPositions;
    }

    /**
     * 
     * Returns the original source of this event.
     * 
     * @return the original source of this event.
     */
    public IDataObject getSource() {
        return source;
    }
}
