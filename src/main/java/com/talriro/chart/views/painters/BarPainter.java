package com.talriro.chart.views.painters;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IPointPainter;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.IZoneProvider;
import com.talriro.chart.base.MathUtilities;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.views.transf.LgTransformer;
import com.talriro.jfc.utility.styles.BarStyle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * paint a single data point with the associated style as a bar in a bar chart
 */
public final class BarPainter implements IPointPainter
{
  /**
   * The Bar Style to use when painting.
   */
  private BarStyle barStyle = new BarStyle();
  /**
   * Width in the units of the zoom range for linear representation, and an exponent offset on
   * the other path. 1.0 applies until setWidth is called.
   */
  private double barWidth = 1.0;

  /**
   * intalize this point painter and assign the specified bar decoration
   * 
   * @param aBarStyle
   *          the decoration style to use when painting the point.
   */
  public BarPainter(BarStyle aBarStyle)
  {
    barStyle = aBarStyle;
  }

  /**
   * Set current width in which the bars are being rendered
   * 
   * @param theWidth
   *          the new bar width
   */
  public void setWidth(double theWidth)
  {
    barWidth = theWidth;
  }

  /**
   * Get current Width in which the bars are being rendered
   * 
   * @return the current bar width
   */
  public double getWidth()
  {
    return barWidth;
  }

  // paint a single point
  public java.awt.Point paint(Graphics2D g, IDataPoint dp, ZoomManager zm, Const.Scale scaleAssign, Rectangle bounds, ITransformer transformer, Paint paint,
      IChartProperties chartProps)
  {
    // set the filling color:
    g.setColor(barStyle.getFillColor());
    // the screen coordinates of the current point
    java.awt.Point p = transformer.getGraphicCoords(dp, zm, scaleAssign, bounds);

    // skip points lying clearly outside the painting area

    if (p.x < -10)
    {
      // go on and do the next line
      return p;
    }

    // Points more than 10 pixels outside the area on any side are not drawn, but the point is
    // still returned so a connecting line can pass through it.
    if (p.x > bounds.width + 10)
    {
      // go on and do the next line
      return p;
    }

    if (p.y < -10)
    {
      // go on and do the next line
      return p;
    }

    if (p.y > bounds.height + 10)
    {
      // go on and do the next line
      return p;
    }

    double zoomXBegin = zm.getZoomXBegin(scaleAssign);
    double zoomXEnd = zm.getZoomXEnd(scaleAssign);
    double zoomYBegin = zm.getZoomYBegin(scaleAssign);
    double zoomYEnd = zm.getZoomYEnd(scaleAssign);

    // Any representation other than linear takes the exponent-based path below, split by the sign of
    // the value.
    if (!chartProps.isVertical())
    {

      if (chartProps.getRepresentation() == IChartProperties.LINEAR_REPREZENTATION)
      {
        // paint a rectangle centered on the point with a thickness of barWidth
        if (p.x < 0)
        {
          // Horizontal bars run from x = 0 to p.x, so a point left of the area would give a
          // negative width.
          return p;
        }

        // Thickness in pixels is barWidth as a share of the visible y range. Height 400, barWidth
        // 1 and a range of 0 to 20 give 20 pixels, centred by ys = p.y - 10.
        int y = (int) (bounds.height * barWidth / (zoomYEnd - zoomYBegin));
        int ys = p.y - y / 2;

        // Skip bars lying wholly below or wholly above the area.
        if (ys > bounds.height) return p; // don't try to paint if out of bounds
        if ((ys + y) < 0) return p; // don't try to paint if out of bounds

        g.fillRect(0, ys, p.x, y);
        // The black outline leaves the context colour black. Each call sets the fill colour again
        // before drawing.
        g.setColor(Color.black);
        g.drawRect(0, ys, p.x, y);
      }
      else
      {
        // bar-log chart horizontal
        double yValue = dp.getYValue();
        // Zero gets a bar of fixed pixel height taken from the zone provider. Positive and
        // negative values get bars sized by exponent offsets.
        if (yValue == 0.0)
        {
          paintLogHorizZeroBar(g, dp, zm, scaleAssign, bounds, transformer);
        }
        else if (yValue > 0.0)
        {
          paintLogHorizPosBar(g, dp, zm, scaleAssign, bounds, transformer);
        }
        else
        {
          // (yValue < 0)
          paintLogHorizNegBar(g, dp, zm, scaleAssign, bounds, transformer);
        }

      }
    }

    // This test is the complement of the one above, so exactly one orientation paints as long as
    // isVertical() returns the same value both times.
    if (chartProps.isVertical())
    {

      if (chartProps.getRepresentation() == IChartProperties.LINEAR_REPREZENTATION)
      {
        // paint a rectangle centered on the point with a thickness of barWidth
        if (p.y > bounds.height)
        {
          // Vertical bars run from p.y down to the bottom edge, so a point below the area would
          // give a negative height.
          return p;
        }

        // Same conversion on the x range. Width 600, barWidth 2 and a range of 0 to 30 give 40
        // pixels, starting 20 pixels left of p.x.
        int x = (int) (bounds.width * barWidth / (zoomXEnd - zoomXBegin));
        int xs = p.x - x / 2;

        // Skip bars lying wholly right or wholly left of the area.
        if (xs > bounds.width) return p; // don't try to paint if out of bounds
        if ((xs + x) < 0) return p; // don't try to paint if out of bounds

        g.fillRect(xs, p.y, x, bounds.height - p.y);
        g.setColor(Color.black);
        g.drawRect(xs, p.y, x, bounds.height - p.y);
      }
      else
      {
        // bar-log chart vertical
        double xValue = dp.getXValue();
        // Same split by sign as the horizontal case, applied to x.
        if (xValue == 0.0)
        {
          paintLogVertZeroBar(g, dp, zm, scaleAssign, bounds, transformer);
        }
        else if (xValue > 0.0)
        {
          paintLogVertPosBar(g, dp, zm, scaleAssign, bounds, transformer);
        }
        else
        {
          // (xValue < 0)
          paintLogVertNegBar(g, dp, zm, scaleAssign, bounds, transformer);
        }
      }
    }

    return p;
  }

  // The methods below are implemented independent of the applied CoordinateSystem.
  // They normally operate on logarithmic data.

  /***************************************************************************************************************************************************************************************************************
   * Responsible for painting a horizontal bar at a specified y coordinate with a thickness of barWidth decades <br>
   * This method will be applied if the y value is &gt; 0
   * <p>
   * precondition: point lies in the boundaries of passed 'totalArea'<br>
   * postCondition: {{ painted bar around the point. }}
   * 
   * @param g
   *          graphics context of the total table
   * @param dp
   *          current point to be painted
   * @param zm
   *          zoom of total table
   * @param scaleAssign
   *          scale to be used when painting the current cg
   * @param totalArea
   *          total table area bounds
   * @param transformer
   *          transformer of current chart
   **************************************************************************************************************************************************************************************************************/
  private void paintLogHorizPosBar(Graphics2D g, IDataPoint dp, ZoomManager zm, Const.Scale scaleAssign, Rectangle totalArea, ITransformer transformer)
  {
    double xValue = dp.getXValue(); // the point is already in the specified interval, so it's safe to get the values directly
    double yValue = dp.getYValue(); // the point is already in the specified interval, so it's safe to get the values directly

    // Start and end sit barWidth/2 either side of the value in the exponent, so end/start =
    // 10^barWidth. barWidth 1 gives a factor of 10, and barWidth 0.5 about 3.16.
    double yValueStart = Math.pow(10, MathUtilities.lg(yValue) - barWidth / 2.0);  
    double yValueEnd = Math.pow(10, MathUtilities.lg(yValue) + barWidth / 2.0);  

    IDataPoint dpStart = new DefaultDataPoint(xValue, yValueStart);
    IDataPoint dpEnd = new DefaultDataPoint(xValue, yValueEnd);

    Point ptStart = transformer.getGraphicCoords(dpStart, zm, scaleAssign, totalArea);
    Point ptEnd = transformer.getGraphicCoords(dpEnd, zm, scaleAssign, totalArea);

    // If either end cannot be mapped, no bar is drawn for this point.
    if (ptStart == ITransformer.INVALID_GRAPHIC_POINT || ptEnd == ITransformer.INVALID_GRAPHIC_POINT)
    {
      return;
    }

    // The height ptStart.y - ptEnd.y is positive only when the larger value, ptEnd, maps higher on
    // screen. Both ends share xValue, so the bar runs from x = 0 to the point's x.
    g.fillRect(0, ptEnd.y, ptEnd.x, ptStart.y - ptEnd.y); // TODO: specify x coordinates relative to point to allow x-scaling
    g.setColor(Color.black);
    g.drawRect(0, ptEnd.y, ptEnd.x, ptStart.y - ptEnd.y);
  }

  /***************************************************************************************************************************************************************************************************************
   * Responsible for painting a horizontal bar at a specified y coordinate at Zero Zone
   * <p>
   * precondition: point lies in the boundaries of passed 'totalArea'<br>
   * postCondition: {{ painted bar around the point. }}
   * 
   * @param g
   *          graphics context of the total table
   * @param dp
   *          current point to be painted
   * @param zm
   *          zoom of total table
   * @param scaleAssign
   *          scale to be used when painting the current cg
   * @param totalArea
   *          total table area bounds
   * @param transformer
   *          transformer of current chart
   **************************************************************************************************************************************************************************************************************/
  private void paintLogHorizZeroBar(Graphics2D g, IDataPoint dp, ZoomManager zm, Const.Scale scaleAssign, Rectangle totalArea, ITransformer transformer)
  {
    // The transformer must hold an IZoneProvider under ZONE_PROVIDER, or the cast fails.
    IZoneProvider zoneProvider = (IZoneProvider) transformer.get(LgTransformer.ZONE_PROVIDER);
    int zzH = zoneProvider.getZeroZoneHeight();
    // Zero bars are filled with a darker shade of the fill colour than the other bars.
    Color zeroBarColor = barStyle.getFillColor().darker();
    g.setColor(zeroBarColor);

    Point ptEnd = transformer.getGraphicCoords(dp, zm, scaleAssign, totalArea);
    if (ptEnd == ITransformer.INVALID_GRAPHIC_POINT)
    {
      return;
    }

    // Thickness is the zero-zone height less 4 pixels, centred on the point. zzH 20 gives a
    // 16-pixel bar starting at y - 8. zzH 21 gives 17 pixels, still starting at y - 8.
    g.fillRect(0, ptEnd.y - ((zzH - 4) / 2), ptEnd.x, zzH - 4);
    g.setColor(Color.black);
    g.drawRect(0, ptEnd.y - ((zzH - 4) / 2), ptEnd.x, zzH - 4);
  }

  /***************************************************************************************************************************************************************************************************************
   * Responsible for painting a horizontal bar at a specified y coordinate with a thickness of barWidth decades <br>
   * This method will be applied if the y value is &lt; 0
   * <p>
   * precondition: point lies in the boundaries of passed 'totalArea'<br>
   * postCondition: {{ painted bar around the point. }}
   * 
   * @param g
   *          graphics context of the total table
   * @param dp
   *          current point to be painted
   * @param zm
   *          zoom of total table
   * @param scaleAssign
   *          scale to be used when painting the current cg
   * @param totalArea
   *          total table area bounds
   * @param transformer
   *          transformer of current chart
   **************************************************************************************************************************************************************************************************************/
  private void paintLogHorizNegBar(Graphics2D g, IDataPoint dp, ZoomManager zm, Const.Scale scaleAssign, Rectangle totalArea, ITransformer transformer)
  {
    double xValue = dp.getXValue(); // the point is already in the specified interval, so it's safe to get the values directly
    double yValue = dp.getYValue(); // the point is already in the specified interval, so it's safe to get the values directly

    // The offsets act on |y| and the sign is restored. Start, with the smaller exponent, lies
    // nearer zero than end, and the factor between them is again 10^barWidth.
    double yValueStart = -Math.pow(10, MathUtilities.lg(Math.abs(yValue)) - barWidth / 2.0);
    double yValueEnd = -Math.pow(10, MathUtilities.lg(Math.abs(yValue)) + barWidth / 2.0);

    IDataPoint dpStart = new DefaultDataPoint(xValue, yValueStart);
    IDataPoint dpEnd = new DefaultDataPoint(xValue, yValueEnd);

    Point ptStart = transformer.getGraphicCoords(dpStart, zm, scaleAssign, totalArea);
    Point ptEnd = transformer.getGraphicCoords(dpEnd, zm, scaleAssign, totalArea);

    if (ptStart == ITransformer.INVALID_GRAPHIC_POINT || ptEnd == ITransformer.INVALID_GRAPHIC_POINT)
    {
      return;
    }

    // Here ptEnd, the value farther from zero, must map lower on screen than ptStart for the
    // height to be positive.
    g.fillRect(0, ptStart.y, ptEnd.x, ptEnd.y - ptStart.y); // TODO: specify x coordinates relative to point to allow x-scaling
    g.setColor(Color.black);
    g.drawRect(0, ptStart.y, ptEnd.x, ptEnd.y - ptStart.y);
  }

  /***************************************************************************************************************************************************************************************************************
   * Responsible for painting a vertical bar at a specified x coordinate with a thickness of barWidth decades <br>
   * This method will be applied if the x value is &gt; 0
   * <p>
   * precondition: point lies in the boundaries of passed 'totalArea'<br>
   * postCondition: {{ painted bar around the point. }}
   * 
   * @param g
   *          graphics context of the total table
   * @param dp
   *          current point to be painted
   * @param zm
   *          zoom of total table
   * @param scaleAssign
   *          scale to be used when painting the current cg
   * @param totalArea
   *          total table area bounds
   * @param transformer
   *          transformer of current chart
   **************************************************************************************************************************************************************************************************************/
  private void paintLogVertPosBar(Graphics2D g, IDataPoint dp, ZoomManager zm, Const.Scale scaleAssign, Rectangle totalArea, ITransformer transformer)
  {
    double xValue = dp.getXValue(); // the point is already in the specified interval, so it's safe to get the values directly
    double yValue = dp.getYValue(); // the point is already in the specified interval, so it's safe to get the values directly

    // As in the horizontal case, end/start = 10^barWidth, with y kept fixed.
    double xValueStart = Math.pow(10, MathUtilities.lg(xValue) - barWidth / 2.0);
    double xValueEnd = Math.pow(10, MathUtilities.lg(xValue) + barWidth / 2.0);

    IDataPoint dpStart = new DefaultDataPoint(xValueStart, yValue);
    IDataPoint dpEnd = new DefaultDataPoint(xValueEnd, yValue);

    Point ptStart = transformer.getGraphicCoords(dpStart, zm, scaleAssign, totalArea);
    Point ptEnd = transformer.getGraphicCoords(dpEnd, zm, scaleAssign, totalArea);

    if (ptStart == ITransformer.INVALID_GRAPHIC_POINT || ptEnd == ITransformer.INVALID_GRAPHIC_POINT)
    {
      return;
    }

    // The width ptEnd.x - ptStart.x is positive when larger x maps further right. The bar reaches
    // from the point's y to the bottom edge of the area.
    g.fillRect(ptStart.x, ptEnd.y, ptEnd.x - ptStart.x, totalArea.height - ptEnd.y); // TODO: specify x coordinates relative to point to allow x-scaling
    g.setColor(Color.black);
    g.drawRect(ptStart.x, ptEnd.y, ptEnd.x - ptStart.x, totalArea.height - ptEnd.y);
  }

  /***************************************************************************************************************************************************************************************************************
   * Responsible for painting a vertical bar at a specified x coordinate with a thickness of barWidth decades <br>
   * This method will be applied if the x value is &lt; 0
   * <p>
   * precondition: point lies in the boundaries of passed 'totalArea'<br>
   * postCondition: {{ painted bar around the point. }}
   * 
   * @param g
   *          graphics context of the total table
   * @param dp
   *          current point to be painted
   * @param zm
   *          zoom of total table
   * @param scaleAssign
   *          scale to be used when painting the current cg
   * @param totalArea
   *          total table area bounds
   * @param transformer
   *          transformer of current chart
   **************************************************************************************************************************************************************************************************************/
  private void paintLogVertNegBar(Graphics2D g, IDataPoint dp, ZoomManager zm, Const.Scale scaleAssign, Rectangle totalArea, ITransformer transformer)
  {
    double xValue = dp.getXValue(); // the point is already in the specified interval, so it's safe to get the values directly
    double yValue = dp.getYValue(); // the point is already in the specified interval, so it's safe to get the values directly

    // Start takes +barWidth/2 and end -barWidth/2, the reverse of the horizontal negative case.
    // Start is therefore the more negative value, and the left edge where x grows rightward. x =
    // -100 with barWidth 1 puts start 10 times farther from zero than end.
    double xValueStart = (-1) * Math.pow(10, MathUtilities.lg(Math.abs(xValue)) + barWidth / 2.0);
    double xValueEnd = (-1) * Math.pow(10, MathUtilities.lg(Math.abs(xValue)) - barWidth / 2.0);

    IDataPoint dpStart = new DefaultDataPoint(xValueStart, yValue);
    IDataPoint dpEnd = new DefaultDataPoint(xValueEnd, yValue);

    Point ptStart = transformer.getGraphicCoords(dpStart, zm, scaleAssign, totalArea);
    Point ptEnd = transformer.getGraphicCoords(dpEnd, zm, scaleAssign, totalArea);
    if (ptStart == ITransformer.INVALID_GRAPHIC_POINT || ptEnd == ITransformer.INVALID_GRAPHIC_POINT)
    {
      return;
    }

    g.fillRect(ptStart.x, ptEnd.y, ptEnd.x - ptStart.x, totalArea.height - ptEnd.y); // TODO: specify x coordinates relative to point to allow x-scaling
    g.setColor(Color.black);
    g.drawRect(ptStart.x, ptEnd.y, ptEnd.x - ptStart.x, totalArea.height - ptEnd.y);
  }

  /***************************************************************************************************************************************************************************************************************
   * Responsible for painting a vertical bar at a specified x coordinate at Zero Zone
   * <p>
   * precondition: point lies in the boundaries of passed 'totalArea'<br>
   * postCondition: {{ painted bar around the point. }}
   * 
   * @param g
   *          graphics context of the total table
   * @param dp
   *          current point to be painted
   * @param zm
   *          zoom of total table
   * @param scaleAssign
   *          scale to be used when painting the current cg
   * @param totalArea
   *          total table area bounds
   * @param transformer
   *          transformer of current chart
   **************************************************************************************************************************************************************************************************************/
  private void paintLogVertZeroBar(Graphics2D g, IDataPoint dp, ZoomManager zm, Const.Scale scaleAssign, Rectangle totalArea, ITransformer transformer)
  {
    // Same requirement as the horizontal zero bar: an IZoneProvider under ZONE_PROVIDER.
    IZoneProvider zoneProvider = (IZoneProvider) transformer.get(LgTransformer.ZONE_PROVIDER);
    int zzH = zoneProvider.getZeroZoneHeight();
    Color zeroBarColor = barStyle.getFillColor().darker();
    g.setColor(zeroBarColor);

    Point pt = transformer.getGraphicCoords(dp, zm, scaleAssign, totalArea);

    if (pt == ITransformer.INVALID_GRAPHIC_POINT)
    {
      return;
    }

    // Centred on pt.x with width zzH - 4, running from pt.y to the bottom edge of the area.
    g.fillRect(pt.x - ((zzH - 4) / 2), pt.y, zzH - 4, totalArea.height - pt.y);
    g.setColor(Color.black);
    g.drawRect(pt.x - ((zzH - 4) / 2), pt.y, zzH - 4, totalArea.height - pt.y);
  }

}
