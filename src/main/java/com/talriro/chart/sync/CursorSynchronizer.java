/*
 * Keeps a shared cursor in step across registered chart views. A cursor set in one chart fixes
 * reference values for the configured keys. Every other listening chart then searches its rows for
 * the latest data point whose values for all those keys equal the references. Positions are
 * collected with at most one per root data source, and the source chart's position is moved to the
 * front. Clones of them are handed in a CursorChangedEvent to each changed-listener. The reference
 * values persist between calls, so a forced repair pass or a newly added observer reuses the last
 * master's values.
 */
package com.talriro.chart.sync;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.cursor.CursorChangedEvent;
import com.talriro.chart.cursor.CursorPosition;
import com.talriro.chart.cursor.ICursorChangedListener;
import com.talriro.chart.cursor.ICursorListener;
import com.talriro.chart.views.IChartView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CursorSynchronizer
    extends Synchronizer
{    
    /**
     * Rebuilt by each sync; addObserver takes a non-empty list as the sign that a cursor has
     * already been placed.
     */
    private List<CursorPosition> cursorPositions = new ArrayList<CursorPosition>();
    private Object[] cursorKeys;
    /**
     * Parallel to cursorKeys: entry i holds the master data point's value for key i. Entries are
     * null until a valid master sets them, and any null entry makes matches fail.
     */
    private Object[] referenceValues;
    private List<ICursorChangedListener> changedListeners = new ArrayList<ICursorChangedListener>();
    
    public CursorSynchronizer(List<Object> theCursorKeys)
    {
        super(Synchronizer.SYNC_VERTICAL);
        setCursorKeys(theCursorKeys);
    }
    
    public void setCursorKeys(List<Object> theCursorKeys)
    {
        // An empty list is rejected too, since with no keys matches would accept every data point.
        if(theCursorKeys == null || theCursorKeys.size() == 0)
            throw new IllegalArgumentException("Expected cursorKeys not null. Found null!");
            
        cursorKeys = new Object[theCursorKeys.size()];
        theCursorKeys.toArray(cursorKeys);
    
        // New keys discard the previous reference values, so nothing matches until the next valid
        // master cursor.
        referenceValues = new Object[cursorKeys.length];
    }
    
    public Object[] getCursorKeys()
    {
        // Returns the internal array itself, so changes made by the caller alter the keys.
        return cursorKeys;
    }

    /**
     * With forceRepairConsistence every listener, the source included, is re-placed using the
     * stored reference values, not masterCp. Without it, a master that has no data point does
     * nothing.
     */
    public void sync(IChartView cvSource, CursorPosition masterCp, boolean forceRepairConsistence){
        if(!forceRepairConsistence && masterCp.getDp() == null)
            return;
        // collect the matching cursor positions
        cursorPositions = new ArrayList<CursorPosition>();
        
        ICursorListener cl = null;
        // keep the given cursor as reference for the current row
        if(!forceRepairConsistence && masterCp.isValid()){
            // The master goes first, so charts sharing its root data source are skipped by the
            // loop below.
            cursorPositions.add(masterCp);

            // set master values
            for (int i = 0; i < cursorKeys.length; i++){
                referenceValues[i] = masterCp.getDp().get(cursorKeys[i]);
            }
        }
        // Listeners are held as plain objects in Synchronizer; each must be an ICursorListener for
        // this cast.
        for (int i = 0; i < listeners.size(); i++){
            cl = (ICursorListener)listeners.elementAt(i);
            // Outside a repair pass, the source chart keeps the cursor it set itself.
            if((cvSource != cl) || (forceRepairConsistence)){ // sync the track cursor
                CursorPosition newCp = findCursorInChart(cl);
                if(newCp != null){ 
                    cl.setCursorPosition(newCp);
                    if(newCp.isValid()){
                        IDataSource cpDataSource = newCp.getCv().getDataSource();
                        // Only a root data source not yet represented is added. A chart with a
                        // different root than the source is added. A chart with the same root is
                        // added only if it is the source itself, which happens only in a repair
                        // pass.
                        if(!hasEntryForDataSource(cpDataSource))
                        {
                            if(cvSource.getDataSource().hasSameRootDs(cpDataSource) == false){
                                cursorPositions.add(newCp);
                            }
                            else{
                                if(cl == cvSource)
                                    cursorPositions.add(newCp);
                            }
                        }
                    }
                }
            }
        }
        CursorPosition cp = null;
        IChartView cv = null;
        // Moves the source chart's position to index 0, so listeners find it first.
        for( int i=0; i<cursorPositions.size(); i++ ) {
        	cp = cursorPositions.get(i);
        	cv= cp.getCv();
        	if(cv==cvSource) {
        		cursorPositions.remove(cp);
        		cursorPositions.add(0, cp);
        	}
        }
        // Listeners receive the results of clone, not the positions set on the charts.
        List<CursorPosition> copyCursorPositions = new ArrayList<CursorPosition>();
        for(CursorPosition acp : cursorPositions)
        {
            CursorPosition newCp = acp.clone();
            copyCursorPositions.add(newCp);
        }
        CursorChangedEvent e = new CursorChangedEvent(cvSource, copyCursorPositions);
        for (int i = 0; i < changedListeners.size(); i++){
            changedListeners.get(i).cursorChanged(e);
        }
    }

    /**
     * True when a collected position's chart has the same root data source as reference.
     */
    private boolean hasEntryForDataSource(IDataSource reference)
    {
        for (int i = 0; i < cursorPositions.size(); i++)
        {
            CursorPosition cp = cursorPositions.get(i);
            if(cp.getCv().getDataSource().hasSameRootDs(reference))
                return true;
        }
        return false;
    }

    /**
     * Returns null only when no row accepts the cursor; otherwise it returns a position, valid if
     * a match was found. It first tries the row the listener's cursor was on, if that row is still
     * visible on either scale. It then scans visible rows in Const.Scale order and takes the first
     * cursor-accepting row with a match, recording its scale on the position.
     */
    private CursorPosition findCursorInChart(ICursorListener cl){
        IDataSource ds = cl.getDataSource();
        IChartProperties chartProps = cl.getChartProperties();
        Collection<String> rowNames = ds.getRowNames();
        Iterator<String> it = rowNames.iterator();
        List<String> rowsAcceptCursor = new ArrayList<String>();
        List<String> rowsVisible0 = new ArrayList<String>();
        List<String> rowsVisible1 = new ArrayList<String>();
        String rowName = null;
        IDataRow dr = null;
        // separate in visible rows and hidden rows
        while(it.hasNext()){
            rowName = it.next();
            dr = ds.getDataRow(rowName);
            if(dr == null)
                continue;
            if(chartProps.isRowAcceptsCursor(dr)){
                rowsAcceptCursor.add(dr.getName());
            }
            if(chartProps.isRowVisible(dr, Const.Scale.SA_LEFT_BOTTOM)){
                rowsVisible0.add(dr.getName());
            }
            if(chartProps.isRowVisible(dr, Const.Scale.SA_RIGHT_TOP)){
                rowsVisible1.add(dr.getName());
            }
        }
        if(rowsAcceptCursor.size() == 0)
            return null;
        CursorPosition oldCp = cl.getCursorPosition();
        IDataRow oldRow = null;
        if(oldCp.getDr() != null){
            // The row is looked up again by name in the data source of oldCp's chart.
            oldRow = oldCp.getCv().getDataSource().getDataRow(oldCp.getDr().getName());
        }
        if(oldRow != null){
            if(rowsVisible0.contains(oldRow.getName()) || rowsVisible1.contains(oldRow.getName())){
                // nothing to do
            } else {
                oldRow = null;
            }
        }
        CursorPosition newCp;
        if(oldRow != null){
            // Cleared before the search so that a failed search leaves the position invalid.
            oldCp.setValid(false);
            newCp = findIndex(oldCp, oldRow);
            if(newCp.isValid()){
                return newCp;
            }
        }
        for (Const.Scale r : Const.Scale.values()) {
            // Every Const.Scale value other than SA_LEFT_BOTTOM uses the right/top list.
            List<String> v = r == Const.Scale.SA_LEFT_BOTTOM ? rowsVisible0 : rowsVisible1; 
            for(int i=0; i<v.size(); i++){
                String rName = v.get(i);
                if(rowsAcceptCursor.indexOf(rName) != -1){
                    IDataRow xdr = oldCp.getCv().getDataSource().getDataRow(rName);
                    oldCp.setValid(false);                        
                    newCp = findIndex(oldCp, xdr);
                    if(newCp.isValid()){
                        newCp.setScaleAssign(r);
                        return newCp;
                    }
                }
            }
        }
        // With no match in any row, the old position comes back invalid; sync sets it on the chart
        // but does not report it.
        oldCp.setValid(false);
        return oldCp;
    }

    /**
     * True only if every key has a non-null reference equal, by equals, to the data point's value.
     * For example, keys [time] with reference 10 match a point whose time is 10 and fail on 11.
     */
    private boolean matches(CursorPosition cpToCheck) {
        boolean found = true;
        for(int i = 0; i < cursorKeys.length; i++) {
            if(referenceValues[i] == null || !referenceValues[i].equals(cpToCheck.getDp().get(cursorKeys[i]))){
                found = false;
                break;
            }
        }
        return found;
    }

    /**
     * finds in the row the index representing a position that is common over all visible charts
     */
    private CursorPosition findIndex(CursorPosition currentCp, IDataRow inRow){
        // Scanning from the end returns the highest matching index, that is, the latest entry of
        // the row.
        for(int i = inRow.getCount() - 1; i >= 0; i--){ // optimization: try to find latest values
            currentCp.setDp(inRow.getDataPoint(i));
            if (matches(currentCp)){
                currentCp.setValid(true);
                currentCp.setIndex(i);
                currentCp.setDr(inRow);
                return currentCp;
            }
        }
        return currentCp;
    }

    public void addCursorChangedListener(ICursorChangedListener l){
        // Duplicates are ignored; listeners are notified in registration order.
        if(changedListeners.contains(l) == false){
            changedListeners.add(l);
        }
    }

    public void removeCursorChangedListener(ICursorChangedListener l){
        if(changedListeners.contains(l)){
            changedListeners.remove(l);
        }

    }


    @Override
    public void addObserver(Object o){
        // A chart registered after a cursor has been placed gets a position at once from the
        // stored reference values; o must then be an ICursorListener.
        super.addObserver(o);
        if(cursorPositions != null && cursorPositions.size() > 0){
            ICursorListener cl = (ICursorListener)o;
            CursorPosition newCp = findCursorInChart(cl);
            cl.setCursorPosition(newCp); 
        }
    }
}
