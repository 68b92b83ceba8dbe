package com.talriro.chart.sync;

import com.talriro.chart.base.IChartLayout;
import com.talriro.chart.views.ChartLayout;
import com.talriro.chart.views.IChartView;

/**
 * Example usage: if two charts i.e. c1 and c2 occupy the same
 * residual space (tracked with keys i.e. k1 and k2) we have a mapping
 * between residual space and total char area: 
 * 
 * x_total_cv1 = <code>offsetX1</code> + x_residual_cv1
 * x_total_cv2 = <code>offsetX2</code> + x_residual_cv2
 * 
 * At a given x position we would like to show a dataPoint <code>{x,y}</code> in all charts.
 * In <code>cv1</code> it corresponds to <code>index<sub>1</sub>->x<sub>1</sub>=x</code>
 * and in <code>cv2</code> it corresponds to <code>index<sub>2</sub>->x<sub>2</sub>=x</code>.
 * For these datapoints the x-positions in residual space are: <code>x<sub>residual_cv1</sub> = 
 * x<sub>cv1</sub> - offsetX1 </code> and <code>x<sub>residual_cv1</sub> =  x<sub>cv2</sub> - offsetX2 </code> 
 * .  
 * 
 *
 */
public final class LayoutSynchronizer
    extends Synchronizer
{

    public LayoutSynchronizer(int aType)
    {
        super(aType);
    }

    /**
     * Preferred sizes are reset before taking the maximum, so a chart that shrank no longer holds
     * the maximum up. Every chart then receives that maximum.
     */
    public void synchronizeLayout(IChartView source){
        ChartLayout max = new ChartLayout();

        IChartLayout cl = null;
        IChartView chartView = null;
        for (int i = 0; i < listeners.size(); i++){
            chartView = (IChartView)listeners.elementAt(i);
            cl = chartView.getChartLayout();
            cl.resetPrefSize();

            // Vertical sync compares X sizes; any other type compares Y sizes.
            if (type == SYNC_VERTICAL) {
                max.setAndCheckMaxXFromReference(cl);
            } else {
                max.setAndCheckMaxYFromReference(cl);
            }
        }

        // set max axes sizes
        for (int i = 0; i < listeners.size(); i++) {
            chartView = (IChartView)listeners.elementAt(i);
            cl = chartView.getChartLayout();
            int changed;
            if (type == SYNC_VERTICAL) {
                changed = cl.setMaxXFromReference(max);
            } else {
                changed = cl.setMaxYFromReference(max);
            }

            if ((chartView != source) && 
                    ((0 != (changed & IChartLayout.CH_X)) &&
                            type == SYNC_VERTICAL || 
                     (0 != (changed & IChartLayout.CH_Y)) && 
                             type == SYNC_HORIZONTAL)) {
                // Runs for a chart other than the source whose X changed in vertical mode or whose
                // Y changed in horizontal mode; the source lays itself out.
                cl.doLayout();
            }
        }
    } // synchronizeLayout

}
