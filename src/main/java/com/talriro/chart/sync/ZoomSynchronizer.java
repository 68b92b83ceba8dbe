package com.talriro.chart.sync;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.views.IChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * Independent of Synchronizer: observers are IChartView and sync can be switched off.
 */
public abstract class ZoomSynchronizer
{
    public static final int ZOOM_LEFT  = 1;
    public static final int ZOOM_RIGHT = 2;
    public static final int ZOOM_BOTH  = 3;
    /**
     * Flags combine bitwise: ZOOM_BOTH is ZOOM_LEFT|ZOOM_RIGHT, and AUTOMATIC can be added to
     * either.
     */
    public static final int AUTOMATIC = 8;

    // whether synchronisation is enabled
    private boolean active;

    // list of registered CV's, used for sync
    List<IChartView> listeners = new ArrayList<IChartView>();

    ZoomSynchronizer()
    {
        active = true;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean isActive)
    {
        active = isActive;
    }

    /**
     * Function that does the real (re)sync work.
     */
    public void sync(int lrFlag, IChartView masterCV){
    	if(!active)
    		return;
    	boolean doAuto = (0 != (lrFlag&AUTOMATIC));
    	// Any flag with the ZOOM_LEFT bit, ZOOM_BOTH included, selects SA_LEFT_BOTTOM.
    	// ZOOM_BOTH|AUTOMATIC (11) auto-detects on the left/bottom scale.
    	Const.Scale sa = (0 != (lrFlag&ZOOM_LEFT)) ? Const.Scale.SA_LEFT_BOTTOM  : Const.Scale.SA_RIGHT_TOP;
        // first get primary zoom manager
        ZoomManager zmBase = null;
        // AUTOMATIC widens a base range over all charts. Otherwise masterCV's manager is used, so
        // masterCV must then be non-null.
        if(doAuto){
            zmBase = autoDetect(sa);    
        } else {
            zmBase = masterCV.getZoomManager();            
        }
        apply(lrFlag, zmBase);
    }
    abstract ZoomManager autoDetect(Const.Scale sa);
    abstract void apply(int lrFlag, ZoomManager zmBase);
    public abstract void syncXScrollRange();

    public void addObserver(IChartView cv){
        if(!listeners.contains(cv))
            listeners.add(cv);
        if(listeners != null && listeners.size() > 1 && cv != null){
            // The first registered chart is the reference. The others take from it only what
            // this synchronizer synchronizes, as a sync would apply it.
            apply(ZOOM_BOTH, listeners.get(0).getZoomManager());
        }
    }

    public void removeObserver(IChartView cv){
        listeners.remove(cv);
    }
}
