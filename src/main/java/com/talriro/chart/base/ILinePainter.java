package com.talriro.chart.base;

import com.talriro.chart.base.Const.Scale;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

/**
 * A drawer interface responsible of painting the {@link IDataRow} on the
 * canvas 
 */
public interface ILinePainter
{
  /**
   * A call to paint a 'DataRow' on 'gr' graphics object using zomm
   * 'manager' in the scale 'scale'.
   * @param gr Java's graphics object.
   * @param dataRow The input datarow.
   * @param manager The zoom manager
   * @param scale The "scale" in which to paint the data row (LB, RB or RH)
   * @param tr The curve painting area from the screen
   * @param transformer The transformer between business and graphic coordinates.
   * @param fillColor An override of the colour, if specified (not null) 
   * @param dirtyOnly Inidicates if only the dirty part should be painted
   * @param props The chart properties for this line renderer.
   */
  public void paint(Graphics2D gr, IDataRow dataRow, ZoomManager manager,
      Scale scale, Rectangle tr, ITransformer transformer, Paint fillColor,  
      boolean dirtyOnly, IChartProperties props);
}
