package com.talriro.chart.base;

import com.talriro.chart.cursor.CursorPosition;

public interface ITooltipProvider
{
  /** Tool tip text displayed along the cursor. */
  public static final String DEFAULT_TOOLTIP = "";
  
  /**
   * Builds the tooltip data for the given cursor position.
   */
  public DpTooltipData get(CursorPosition cp);
}
