/*
 * Synchronizes X zoom across registered charts while keeping each chart's own Y window, and aligns
 * their X scroll ranges. In automatic mode the base is a fresh ZoomManager whose X range on the
 * requested scale is widened by each chart's valid X begin or end beyond it.
 */
package com.talriro.chart.sync;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.ScrollRange;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.views.IChartView;

/**
 * Synchronizes the X zoom of the registered charts.
 */
public final class ZoomSynchronizerVertical
    extends ZoomSynchronizer
{

	@Override
	ZoomManager autoDetect(Const.Scale sa) {
        ZoomManager zmBase = new ZoomManager();
        for (IChartView cv : listeners){
            ZoomManager zm = cv.getZoomManager();            
            if(zm.getZoomXBegin(sa) < zmBase.getZoomXBegin(sa))
                if(zm.isZoomXValid(sa))
                    zmBase.setZoomXBegin(sa, zm.getZoomXBegin(sa));
            if(zm.getZoomXEnd(sa) > zmBase.getZoomXEnd(sa))
                if(zm.isZoomXValid(sa))
                    zmBase.setZoomXEnd(sa, zm.getZoomXEnd(sa));            
        }
        return zmBase;
	}

	@Override
	void apply(int lrFlag, ZoomManager zmBase) {
		boolean doLeft = ((0!=(lrFlag&ZOOM_LEFT)));

		for (int i = 0; i < listeners.size(); i++) {
			IChartView cv = listeners.get(i);
			ZoomManager zm = cv.getZoomManager();            
			// Only the left/bottom scale is written, and only when ZOOM_LEFT is set; ZOOM_RIGHT
			// alone changes nothing.
			if(doLeft) {
				cv.setZoomWindow(Const.Scale.SA_LEFT_BOTTOM,
						zmBase.getZoomXBegin(Const.Scale.SA_LEFT_BOTTOM), zmBase.getZoomXEnd(Const.Scale.SA_LEFT_BOTTOM),		// <--- X axis: now this is ready to be applied to all
						zm.getZoomYBegin(Const.Scale.SA_LEFT_BOTTOM), zm.getZoomYEnd(Const.Scale.SA_LEFT_BOTTOM));			// <--- Y aixs: do not modify
			}
        }		
	}

	@Override
    public void syncXScrollRange(){
        // Every chart feeds the ScrollRange before adjust runs; only then is the one shared object
        // given to all charts.
        ScrollRange sr = new ScrollRange();
        for (IChartView cv : listeners){
            sr.calculate(cv);
        }
        sr.adjust();
        for (IChartView cv : listeners){
            cv.setXScrollRange(sr);
        }
    }
    
}
