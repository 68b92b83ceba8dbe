package com.talriro.chart.views;

import com.talriro.chart.base.ChDsChangeEvent;
import com.talriro.chart.base.IContentProvider;
import com.talriro.chart.base.IDataObject;
import com.talriro.chart.base.ITooltipProvider;
import com.talriro.chart.cursor.CursorPosition;
import com.talriro.chart.sync.CursorSynchronizer;
import com.talriro.chart.sync.LayoutSynchronizer;
import com.talriro.chart.sync.ResetSynchronizer;
import com.talriro.chart.sync.ZoomSynchronizer;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A chart view is itself a ChangeListener, so it can be registered on properties or subcomponents
 * and reacts to their events in stateChanged.
 */
public interface IChartView extends IDataObject, ChangeListener, IContentProvider, IZoom {

    /** A special key used to specify that we deal with values having positive and negative values. */
    public static final String POSITIVE_AND_NEGATIVE_VALUES = "PosNeg";

    public String getName();

    public void put(Object key, Object value);

    public void dataSourceChanged(ChDsChangeEvent e);
    public void clearVisibleRowsCache();

    public void addChangeListener(ChangeListener listener);
    public void removeChangeListener(ChangeListener listener);
    public void stateChanged(ChangeEvent e);

    /**
     * Returns false when nothing was selected; views that take no part in selection always return
     * false.
     */
    public boolean selectPoint(Object key, Object value);
    public void attachCursorSynchronizer(CursorSynchronizer cSync);
    /**
     * May do nothing: views that take no part in cursor synchronization ignore this call.
     */
    public void attachDetachCursorSynchronizer(boolean attach);
    public void restoreCursorSelection(CursorPosition cp);

    public void addZoomSynchronizer(ZoomSynchronizer zoomSyncronizer);
    public void removeZoomSynchronizer(ZoomSynchronizer zoomSyncronizer);
    /**
     * This is called when some other (master) chart view has changed the state of the cursor.
     * @param cvSource ChartView which initiated the cursor change. Can be <code>null</code>
     *
     */
    public void  synchCursor(IChartView cvSource, CursorPosition masterCp);


    public void setResetSynchronizer(ResetSynchronizer resetSynchronizer);
    /** 
     * Zoom and pan synchronize to another chart view (leftRight = 1 or 2). <br>
     * If leftRight = 1 use as when sync LEFT view to and RIGHT view -- all left elements shrink/extend and maintain same space
     * Otherwise (leftRight = 2) use as when pan or zoom RIGHT view and sync LEFT view to it -- the LEFT may have different space, but
     * the left view keep the new window width 
     */
    public void syncZoom(int lrFlag);
    
    public void addLayoutSynchronizer(LayoutSynchronizer lSync);
    public void removeLayoutSynchronizer(LayoutSynchronizer lSync);
    
    /**
     * These match the JComponent signatures, so a Swing component subclass satisfies them without
     * extra code.
     */
    public void revalidate();
    
    public int getWidth();
    public int getHeight();
    public boolean requestFocusInWindow();
    
    public void setChartAreaAction(AbstractAction a);
    public void setChartAreaPopup(JPopupMenu chartAreaPopup);
    public void setDataPointAction(AbstractAction a);
    public void setBottomXAreaAction(AbstractAction a);
    public void setLeftYAreaMouseLeftAction(AbstractAction a);
    public void setLeftYAreaMouseRightAction(AbstractAction a);
    public void setDataPointTooltipProvider(ITooltipProvider tooltipProvider);

    /**
     * Implementations in this package drop their references to associated charts or menus before
     * handing on to the superclass dispose.
     */
    public void dispose();
}
