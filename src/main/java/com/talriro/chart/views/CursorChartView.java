package com.talriro.chart.views;

import com.talriro.chart.base.ChDsChangeEvent;
import com.talriro.chart.base.ChartViewEvent;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.base.IEvent;
import com.talriro.chart.base.IScaleController;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.cursor.CursorChangedEvent;
import com.talriro.chart.cursor.CursorPosition;
import com.talriro.chart.cursor.ICursorChangedListener;
import com.talriro.chart.cursor.ICursorListener;
import com.talriro.chart.sync.CursorSynchronizer;

import javax.swing.event.ChangeEvent;

/**
 * Implementation of IChartView, used by CursorSynchronizer.
 * 
 */
abstract class CursorChartView extends ChartView implements ICursorListener,
                                                            ICursorChangedListener
{

private static final long serialVersionUID = 0L;
private CursorSynchronizer csync;

public CursorChartView(int anId, IDataSource theDataSource, IChartProperties theChartProps, IScaleController theScaleController)
{
super(anId, theDataSource, theChartProps, theScaleController);
}

/**
 * Calculates the ZoomFactor from the MinPointDistance of ChartProperties and the requested Scale
 * @param sa the requested Scale
 * @param aChartArea the relevant ChartArea
 */
@Override
protected void calcZoomForMinPointDistance(Const.Scale sa, ChartArea aChartArea)
{
IChartProperties chartProps = getChartProperties();
//ZoomFactor has no meaning for DateAxis
if (chartProps.isXAxisDateMode())
    return;

// only a view with a chart area keeps the minimal point distance
if ((chartProps.getAreaFlags() & IChartProperties.HAS_CHART_AREA) == 0)
    return;

int minPointDist = chartProps.getMinPointDistance();
// A distance of zero or less would divide by zero or give a negative count below.
if (minPointDist <= 0)
    return;

// A zero width would give zero intervals.
if (aChartArea.getWidth() == 0)
    return;

ZoomManager zm = getZoomManager();
// Number of intervals that fit at minPointDist pixels each, e.g. width 600 and distance 20 give
// 30.0.
double nrIntervals = (double)aChartArea.getWidth()/minPointDist;
zm.changeDistance(nrIntervals, sa, true, false);
}

/**
 * Interface Method as ICursorListener
 *
 * @param source The view where the Event occured.
 * @param masterCp The position where the Event occured.
 */
public void synchCursor(IChartView source, CursorPosition masterCp)
{
if(csync != null)
  {
  createVisibleRowsCache();
  csync.sync(source, masterCp, false);
  repaintChartArea();
  }
}

/**
 * Interface Method to attach the Cursor Synchronizer
 */
public void attachCursorSynchronizer(CursorSynchronizer newCsync)
{
// Null is rejected before anything is registered, so no partial attachment is left behind.
if (newCsync == null)
    throw new IllegalArgumentException("Expected newCsync not null. Found null!");
csync = newCsync;
newCsync.addObserver(this);
newCsync.addCursorChangedListener(this);
if(rightDeNormYAxisArea != null)
    newCsync.addObserver(rightDeNormYAxisArea);
}

/**
 * Interface Method to un-/attach Observer of the yAxisArea
 */
public void attachDetachCursorSynchronizer(boolean isAttaching)
{
// A synchronizer must already be attached; there is no null check here.
if(isAttaching)
    csync.addObserver(rightDeNormYAxisArea); 
else
    csync.removeObserver(rightDeNormYAxisArea); 
}

/**
 * Interface Method to detach the Cursor Synchronizer
 */
public void detachCursorSynchronizer()
{
// Calling this again after detaching does nothing.
if (csync != null)
    {
    csync.removeObserver(this);
    csync.removeCursorChangedListener(this);
    if(rightDeNormYAxisArea != null)
        csync.removeObserver(rightDeNormYAxisArea); 
    csync = null;
    }
}

public void restoreCursorSelection(CursorPosition cp)
{
// Needs an attached synchronizer. Uses the view's current position when cp is null, and reselects
// by the first cursor key's value of its point only when that position is invalid.
csync.sync(this, null, true);
CursorPosition newCp = cp;
if (newCp == null)
    newCp = getCursorPosition();
    
if ((newCp != null) && (! newCp.isValid()))
    {
    Object key = csync.getCursorKeys()[0];
    selectPoint(key, newCp.getDp() != null ? newCp.getDp().get(key) : null);
    }
}

/**
 * Try to select the DataPoint which has the given value for the given key.
 * The rows with cursor are searched in order.
 *
 * @param key The key of the value
 * @param value the value, or null, if the last DataPoint has to be selected
 *
 */
public boolean selectPoint(Object key, Object value)
{
Object id = value;
if (value == null)
    id = getValueOfLastDataPoint(key);
    
boolean selected = selectDataPoint( key, id);
  
// On a miss the cursor is moved to the last data point instead, but false is still returned so the
// caller knows the requested value was not found.
if (! selected)
    {
    //never return an invalid state
    selectDataPoint( key, getValueOfLastDataPoint(key));
    }
return selected;
}

private boolean selectDataPoint(Object key, Object value)
{
IDataRow dr = null;
String rowName = null;
Object foundValue = null;

CursorPosition cursorPosition = getCursorPosition();
// Invalidated first so the cursor stays invalid when no row holds the value.
cursorPosition.setValid(false);
IChartProperties chartProps = getChartProperties();

int i = 0;
int j = 0;
// Rows are searched in cursor-row order, each from its last point backwards, so the latest
// matching point in the first row that has one wins.
for (i = 0; i < getCursorRows().size(); i++)
    {
    rowName = getCursorRows().get(i);
    dr = getDataSource().getDataRow(rowName);
    if (dr != null)
        {
        for (j = dr.getCount()-1; j >=0; j--)
            {
            IDataPoint dp = dr.getDataPoint(j);
            foundValue = dp.get(key);
            if (foundValue != null)
                {
                // Rows visible on the left/bottom scale get that scale; every other row gets the
                // right/top scale.
                Const.Scale scaleAssign = chartProps.isRowVisible(dr, Const.Scale.SA_LEFT_BOTTOM)?Const.Scale.SA_LEFT_BOTTOM:Const.Scale.SA_RIGHT_TOP;
                if (foundValue.equals(value))
                    {
                    cursorPosition.setDp(dp);                    
                    cursorPosition.setDr(dr);
                    cursorPosition.setScaleAssign(scaleAssign);
                    cursorPosition.setIndex(j);
                    cursorPosition.setValid(true);
                    break;
                    }
                }
            }
        if (cursorPosition.isValid()) break;
        }
    }  

// MOVE_CURSOR is fired even when nothing was found, so stateChanged then sees an invalid position.
stateChanged(new ChartViewEvent(this, ChartViewEvent.EventType.MOVE_CURSOR));
return cursorPosition.isValid();
}

private Object getValueOfLastDataPoint(Object key)
{
IDataSource ds = getDataSource();
if (ds == null) return null;

String rowName = null;
IDataRow dr = null;
IDataPoint dp = null;
int i = 0;

for (i = 0; i < getCursorRows().size(); i++)
    {
    rowName = getCursorRows().get(i);
    dr = ds.getDataRow(rowName);
    // Only the first non-empty cursor row is used; later rows are not tried even when this one has
    // no value for the key.
    if ((dr != null) && (dr.getCount() != 0))
        {
        int lastIdx = dr.getCount()-1;
        dp = dr.getDataPoint(lastIdx);
        // If the last point lacks the key, the point before it is tried once; the result can still
        // be null.
        if (dp.get(key) == null)
            {
            if (lastIdx > 0)
                dp = dr.getDataPoint(lastIdx-1);
            }
        return dp.get(key);   
        }
    }

return null;
}

/**
 * Interface Method as ICursorChangedListener
 */
public void cursorChanged(CursorChangedEvent e)
{
//Cursor changed outside this plugin
}

/*
 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
 */
@Override
public void stateChanged(ChangeEvent e)
{
CursorPosition cp = this.getCursorPosition();     
// Every event passed here must implement IEvent, or the cast fails.
IEvent ev = (IEvent)e;
// FOCUS_GAINED returns early, so super.stateChanged is not called for it.
if (ev.getType() == ChartViewEvent.EventType.FOCUS_GAINED)
    {
    //notify everyone the new cursorRows and cursorPosition
    synchCursor(this, cp);
    notifyChangeListeners(new ChartViewEvent(this, ChartViewEvent.EventType.SELECT));
    return;
    }    

if ((ev.getType() == ChartViewEvent.EventType.CLICK_DP) ||
    (ev.getType() == ChartViewEvent.EventType.MOVE_CURSOR))
    {
    //check if everything is ok   
    if ((csync != null) && (cp.isValid()))
        {
        csync.sync(this, cp, false);
        }
    repaintChartArea();
    }
        
if (ev.getType() == ChartViewEvent.EventType.HIDE_CURSOR)
    {
    makePointVisible(cp.getDp(), cp.getScaleAssign());
    //layout the chart
    setRelayoutRequired();
    }

if (ev.getType() == ChartViewEvent.EventType.CHANGE_DIST_BETWEEN_POINTS ||
    ev.getType() == ChartViewEvent.EventType.RESCALE)
    {
    //resettZoom is sufficient.
    notifyChangeListeners(new ChartViewEvent(this, ChartViewEvent.EventType.RESET_ZOOM));       
    //Add und remove the bottom scrollbar 
    this.clearVisibleRowsCache();     
    this.addRemoveBottomScrollBar();
    //layout the chart
    this.setRelayoutRequired();
    }

if (ev.getType() == ChartViewEvent.EventType.CHANGE_CONTENT )
    {
    //add and Remove Popups
    addRemoveComponent();
    //Add and Remove the bottom scrollBar
    this.clearVisibleRowsCache();
    this.addRemoveBottomScrollBar();
    //layout the chart
    this.setRelayoutRequired();
    }

super.stateChanged(e);
}

@Override
public void dataSourceChanged(ChDsChangeEvent e)
{
// The base class handles the change first; the visible-rows cache is then cleared so it is rebuilt
// from the new data.
super.dataSourceChanged(e);
clearVisibleRowsCache();

if (e.getEffectType() == ChDsChangeEvent.ChDsEffectType.CHANGE_THIS_AND_SYNC_ALL)
    {
    notifyChangeListeners(new ChartViewEvent(this, 
                                             ChartViewEvent.EventType.RESET_ZOOM,
                                             (ChDsChangeEvent.ChDsEventType)e.getType()));
    setXScrollRange(null);
    CursorPosition cp = getCursorPosition();      
    //change the cursor to right position.
    if ((csync != null) && (cp.isValid()))
        {
      // make sure the active chartView has a valid point (recalculate index after 
      // source data was changed)
      csync.sync(this, cp, true);
      }
    // have to make full layout here, because sync does relayout only in special conditions
    resetLayout();
    // zoom was reset, so must call revalidate to get new size
    revalidate();
    }
}

/**
 * Detaches the Cursor Synchronizer before disposing the view.
 */
@Override
public void dispose()
{
// Unregisters this view and the right axis area from the synchronizer before the base class
// disposes.
detachCursorSynchronizer();
csync = null;
super.dispose();
}

}
