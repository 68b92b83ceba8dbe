/*
 * Builds the tooltip for the data point under the cursor. With no point it returns an empty
 * tooltip, and otherwise one line holding the X value on the right/top scale or the Y value on any
 * other scale.
 */
package com.talriro.chart.views;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.DpTooltipData;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.ITooltipProvider;
import com.talriro.chart.cursor.CursorPosition;

/**
 * Provides the tooltip text for pareto chart data points.
 *
 */
public final class ParetoTooltipProvider implements ITooltipProvider {

  ///=============================================================================================
  /// ITooltipProvider implementation.
  ///=============================================================================================

  /**
   * From ITooltipProvider.
   * {@inheritDoc}
   */
  public DpTooltipData get(CursorPosition cp) {
    final IDataPoint dp = cp.getDp();

    final DpTooltipData tooltipData = new DpTooltipData();
    
    if (dp == null) {
      return tooltipData;
    }
    
    // Points must come from ParetoDataSource, since any other IDataPoint makes this cast throw
    // ClassCastException.
    ParetoDataSource.ParetoDataPoint paretoDp = (ParetoDataSource.ParetoDataPoint)dp;
    
    final Const.Scale sa  = cp.getScaleAssign();
    
    // For a point with X 3 and Y 42.5, the right/top scale shows "3.0" and other scales show
    // "42.5".
    if (sa == Const.Scale.SA_RIGHT_TOP) {
      tooltipData.addTextLine(Double.toString(paretoDp.getXValue().doubleValue()));
    } else {
      tooltipData.addTextLine(Double.toString(paretoDp.getYValue().doubleValue()));
    }
      
    return tooltipData;
  }                       
}
