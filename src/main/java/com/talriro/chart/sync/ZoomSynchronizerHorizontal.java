/*
 * Synchronizes Y zoom windows across registered charts while keeping each chart's own X window.
 * The base zoom is either the master chart's manager or, in automatic mode, a fresh ZoomManager
 * widened per scale. The widening uses each chart's valid Y begin below the base or valid Y end
 * above it. apply then writes the base Y range for both scales into every chart.
 */
package com.talriro.chart.sync;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.views.IChartView;

/** Synchronizes the Y zoom of the registered charts. */
public final class ZoomSynchronizerHorizontal
    extends ZoomSynchronizer
{

	@Override
	ZoomManager autoDetect(Const.Scale aScale) {
        ZoomManager zmBase = new ZoomManager();
        for (IChartView cv : listeners){
            ZoomManager zm = cv.getZoomManager();            
			int areaFlags = cv.getChartProperties().getAreaFlags();
			boolean hasLeftAxis = (0!=(areaFlags & IChartProperties.HAS_LEFT_Y_AXIS));
			boolean hasRightAxis = (0!=(areaFlags & IChartProperties.HAS_RIGHT_Y_AXIS));
            for (Const.Scale sa : Const.Scale.values()) {
                // A scale whose Y axis the chart lacks does not contribute; a chart with only
                // HAS_LEFT_Y_AXIS set affects only SA_LEFT_BOTTOM.
                if(sa == Const.Scale.SA_LEFT_BOTTOM && !hasLeftAxis)
                	continue;
            	if(sa == Const.Scale.SA_RIGHT_TOP && !hasRightAxis)
                	continue;
            	// Invalid Y zooms are skipped, so a chart without a valid zoom cannot widen the
            	// range.
            	if(zm.getZoomYBegin(sa) < zmBase.getZoomYBegin(sa))
            		if(zm.isZoomYValid(sa))
                        zmBase.setZoomYBegin(sa, zm.getZoomYBegin(sa));
            	if(zm.getZoomYEnd(sa) > zmBase.getZoomYEnd(sa))
            		if(zm.isZoomYValid(sa))
                        zmBase.setZoomYEnd(sa, zm.getZoomYEnd(sa));
            }
        }
        return zmBase;
	}

	@Override
	void apply(int lrFlag, ZoomManager zmBase) {
		boolean doLeft = ((0!=(lrFlag&ZOOM_LEFT)));
		boolean doRight = ((0!=(lrFlag&ZOOM_RIGHT)));

		for (int i = 0; i < listeners.size(); i++) {
			IChartView cv = listeners.get(i);
			ZoomManager zm = cv.getZoomManager();            
			// Either zoom flag updates both scales; a flag of AUTOMATIC alone changes nothing.
			if(doLeft || doRight) {
				cv.setZoomWindow(Const.Scale.SA_LEFT_BOTTOM,
						zm.getZoomXBegin(Const.Scale.SA_LEFT_BOTTOM), zm.getZoomXEnd(Const.Scale.SA_LEFT_BOTTOM),				// <--- X axis: keep the chart's own values
						zmBase.getZoomYBegin(Const.Scale.SA_LEFT_BOTTOM), zmBase.getZoomYEnd(Const.Scale.SA_LEFT_BOTTOM));			// <--- Y aixs: take values from zmBase
				cv.setZoomWindow(Const.Scale.SA_RIGHT_TOP,
						zm.getZoomXBegin(Const.Scale.SA_RIGHT_TOP), zm.getZoomXEnd(Const.Scale.SA_RIGHT_TOP),				// <--- X axis: keep the chart's own values
						zmBase.getZoomYBegin(Const.Scale.SA_RIGHT_TOP), zmBase.getZoomYEnd(Const.Scale.SA_RIGHT_TOP));			// <--- Y aixs: take values from zmBase
			}
        }		
	}

	@Override
    public void syncXScrollRange(){
    }
   
}
