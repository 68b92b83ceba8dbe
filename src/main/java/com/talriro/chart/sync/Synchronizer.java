package com.talriro.chart.sync;

import java.util.Vector;

/**
 * addObserver ignores an object already present by equals.
 */
public abstract class Synchronizer
{
    /**
     * VERTICAL means that synchronisation happens along the common X track (of charts)
     * laid out vertically (one above the other)
     */
    public static final int SYNC_VERTICAL = 0;

    /**
     * HORIZONTAL refers to the fact that the synchronisation happens along the common Y tracks (of charts)
     * laid out horizontally
     */
    public static final int SYNC_HORIZONTAL = 1;

    /**
     * Synchronizer type: vertical --> along common X axis, horizontal --> along common Y axis
     */
    public int type;

    /**
     * the list of observing components
     */
    Vector<Object> listeners = new Vector<Object>();

    /**
     * ctor
     */
    public Synchronizer(int aSynchronizerType)
    {
        // Not checked against SYNC_VERTICAL or SYNC_HORIZONTAL.
        type = aSynchronizerType;
    }

    public void addObserver(Object o)
    {
        if (!listeners.contains(o))
            listeners.addElement(o);
    }

    public void removeObserver(Object o)
    {
        listeners.removeElement(o);
    }

}
