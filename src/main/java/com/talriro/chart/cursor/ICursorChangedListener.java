package com.talriro.chart.cursor;

/**
 * 
 * Classes that implement this interface can listen to the
 * <code>Cursor</code> model during a move.
 * 
 */
public interface ICursorChangedListener {

    /**
     * 
     * Called by the cursor model when the cursor has changed.
     * 
     * @param evt
     *            the dispatched <code>CursorChangedEvent</code>.
     */
    void cursorChanged(CursorChangedEvent evt);
}
