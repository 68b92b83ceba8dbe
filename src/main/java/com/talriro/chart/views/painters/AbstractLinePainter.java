package com.talriro.chart.views.painters;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.ILinePainter;
import com.talriro.chart.base.IPointPainter;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.deco.LineDecorator;
import com.talriro.jfc.utility.styles.LineStyle;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * \internal Abstract base class for every line/point layer that connects points
 * via lines when painting.
 * 
 * Optimisation: join several points into a single polyline
 */
public abstract class AbstractLinePainter implements ILinePainter
{

  /**
   * number of points collected before the cached line is painted
   */
  private final int MAX_LINE_CACHE = 100;

  // a chache for a number of 100 line points
  // this will increase performance rapidly.
  private int[] xLineCache = new int[MAX_LINE_CACHE];
  /**
   * Both arrays hold one polyline in parallel. Index i is the screen point (xLineCache[i],
   * yLineCache[i]), and only the first cacheFilled entries reach drawPolyline.
   */
  private int[] yLineCache = new int[MAX_LINE_CACHE];
  // the zero-based number of points to paint at once:
  // attention: if this value is not at the end of xLineCache, paintLine will try to paint
  // a line beteen two noncontiguous line parts.
  private int cacheFilled = 0;

  // the cut-off limit of the values beeing drawn.
  // drawing beyond this limit will be omitted
  // this will increase performance of large zoom factors.
  private int limit = 10000; // todo: set this metrically according to the draw
                             // rectanlge!

  private Double barWidth;

  // TODO: check if we can implement this one somehow and make it final.
  /**
   * get the getApplicableLineStyle style for a given data row. this
   * method may return dependend on the parameters.
   * 
   * @param dr
   *          the row, of which the point paintint has to be performed. has to
   *          be passed to obtain the currently associated getApplicableLineStyle
   *          style. plan: implement the idea for a flat-style hierachy of a
   *          datarow's associated decorators applying to this datarow. if so,
   *          remove the datarow parameter and get the apply datarow from a
   *          geter-method
   * @return the lineStyle decorator to use (if any). may return null if there
   *         is no such decorator, indicating that there is no line painting to
   *         be done.
   */
  public abstract LineDecorator getApplicableLineStyle(IDataRow dr);

  /**
   * get the requested cached point painter instance for this painter's type
   * (class) of painter.
   * 
   * @param dp
   *          the data point which needs to be drawn. Pass this over to the
   *          decorator, since a different decorator may be applicable per point
   * @return gives back any of the possibilities: a specified decorator painter,
   *         the coreStyle, null, if no IPointPainter to use are present
   */
  public abstract IPointPainter getPointRenderer(IDataPoint dp);

  /**
   * Get Current Width in which the bars are being rendered
   * 
   * @return width in which the bars are being rendered ( unit=[graphics] )
   */
  public Double getBarWidth()
  {
    return barWidth;
  }

  /**
   * Set Current Width in which the bars are being rendered
   * 
   * @param aBarWidth
   *          the new bar width
   */
  public void setBarWidth(Double aBarWidth)
  {
    barWidth = aBarWidth;
  }

  /**
   * draw a connecting point line between two given points. This method will
   * retrieve the point's coordinates directly from the the cache
   * 
   * @param g2
   *          The graphics context to render with
   * @param pt
   *          the point to draw. This point will be transparently cached.
   * @param ld
   *          the line decorator to use when painting the line
   */
  private void addPoint(Graphics2D g2, Point pt, LineDecorator ld)
  {
    // check for a gap:
    if (pt == null)
    {
      // A null point is a gap. The pending polyline is flushed, so the next point starts a new
      // line and is not joined across the gap.
      if (cacheFilled > 0) paintLine(g2, ld);
      return;
    }

    // drop invalid points here.. otherwise,
    // the invalid points will be simply only painted if they are drawn...
    if (pt == ITransformer.INVALID_GRAPHIC_POINT) return;

    // limit the point's y value..
    if (pt.y > limit) pt.y = limit;
    // The sentinel check above compares by identity, so only the INVALID_GRAPHIC_POINT instance
    // itself is dropped.
    if (pt.y < -limit) pt.y = -limit;

    // Clamping writes into the Point passed in, so the caller's object carries the clamped value
    // afterwards. With limit 10000, a point at x = 25000 is drawn at x = 10000.
    if (pt.x > limit) pt.x = limit;
    if (pt.x < -limit) pt.x = -limit;

    // check for two vertical lines
    if (cacheFilled >= 2 && xLineCache[cacheFilled - 2] == pt.x && xLineCache[cacheFilled - 1] == pt.x)
    {
      // this is a vertical line:
      // stretch the last two points to cover the new value
      // or do nothing if there is enough been stretched already.
      if (yLineCache[cacheFilled - 2] > yLineCache[cacheFilled - 1])
      {
        // Third point on the same x: the older slot keeps the maximum and the newer slot the
        // minimum, so the pair spans every y seen at this x. Cached 50 then 30 with a new 70 gives
        // 70 and 30.
        if (yLineCache[cacheFilled - 2] < pt.y) yLineCache[cacheFilled - 2] = pt.y;
        if (yLineCache[cacheFilled - 1] > pt.y) yLineCache[cacheFilled - 1] = pt.y;
      }
      else
      {
        // Here the older slot keeps the minimum and the newer the maximum. Cached 30 then 50 with
        // a new 10 gives 10 and 50.
        if (yLineCache[cacheFilled - 2] > pt.y) yLineCache[cacheFilled - 2] = pt.y;
        if (yLineCache[cacheFilled - 1] < pt.y) yLineCache[cacheFilled - 1] = pt.y;
      }
      return;
    }

    // check for the special case of stretching one single subsequent point on
    // the y axis
    if (cacheFilled == 1 && xLineCache[0] == pt.x)
    {
      // put the point directly into the second slot
      yLineCache[1] = pt.y;
      // adjust the x as well to the most recent one
      xLineCache[1] = pt.x;
      // synchronise the cached point store with our pointer,
      // so that we are prapared for the the cache set point
      // on very next line
      cacheFilled++;
      // cacheFilled is 2 at this point, so skipping the full-cache check below loses nothing.
      return;
    }

    // just regularly add the new point to the end of the line cache
    xLineCache[cacheFilled] = pt.x;
    yLineCache[cacheFilled] = pt.y;

    // there is room for elements 100/100 = indices 0..99
    // so the line is painted as soon as the last
    // element has been set.
    cacheFilled++;
    // At 100 points the polyline is drawn and paintLine sets cacheFilled back to 0. This same
    // point is then stored at index 0, so the next polyline begins where the last one ended and no
    // segment between batches is lost.
    if (cacheFilled == MAX_LINE_CACHE)
    {
      // cache is full:
      // paint the current line
      paintLine(g2, ld);
      // finish, repeat, by setting the first point of the new set
      xLineCache[cacheFilled] = pt.x;
      yLineCache[cacheFilled] = pt.y;
      // and incrementing to be ready for a next one
      cacheFilled++;
    }

  }// addPoint

  /**
   * paint the current line, connecting the in-cache points. This function only
   * paints the cache content and doesn't take care of any e or z order
   * 
   * @param g
   *          graphics context to paint with
   * @param ld
   *          the applicable line style decoration
   */
  private void paintLine(Graphics2D g, LineDecorator ld)
  {
    // create a series of lines (block) from points in our points cache
    if (ld == null) return;
    // configure the painting enviroment:
    LineStyle.Style ls = ld.getLineDecoration().getStyle();
    // An EMPTY style draws nothing, but the cache is still cleared below, so the collected points
    // are discarded.
    if (ls != LineStyle.Style.EMPTY)
    {
      // set the line color
      g.setColor(ld.getLineDecoration().getColor());
      // set the requested stroke
      g.setStroke(ld.getLineDecoration().getStroke());
      // paint the current cached lines.
      g.drawPolyline(xLineCache, yLineCache, cacheFilled);
    }
    // reset the fill indicator
    cacheFilled = 0;
  }

  /**
   * \public paint the datarow's lines to the specifed graphics context
   * 
   * @param g
   *          the painting context to use
   * @param dr
   *          the data row to paint
   * @param zm
   *          zoom and translation state to used while painting
   * @param bounds
   *          rectangle to paint on
   * @param transformer
   *          coordinate system, used
   * @param chartProps
   *          the IChartStyle with the primary styles of this chart.
   */
  public void paint(Graphics2D g, IDataRow dr, ZoomManager zm, Const.Scale scaleAssign, Rectangle bounds, ITransformer transformer, Paint painting,
      boolean paintDataPoints, IChartProperties chartProps)
  {
    // Save the Rectangle and IScale Data from last paint operation
    // tell the data row, that you are rendering in the
    // specified area, so that it may provide us with useful methods
    if (!paintDataPoints) dr.setRenderedAreas(zm, scaleAssign, bounds);

    // hint: due to the current (bad) paradigma of calling a painter
    // for each data row and never on a dataseries base,
    // there is always exactly one decorator present,
    // which only has to stretch out over this call to us
    // TODO: set this style dataRow-indepentend, or only datarow-member-dependent
    // (datarow is only a member of the painter)
    LineDecorator ld = getApplicableLineStyle(dr);

    IDataPoint dp = null;
    Point pt = null;
    int cnt = dr.getCount();
    for (int i = 0; i < cnt; i++)
    {
      dp = dr.getDataPoint(i);
      pt = paint(dp, g, zm, scaleAssign, bounds, transformer, painting, paintDataPoints, chartProps);
      // Points are collected in the pass without point painting. In the point pass they are
      // collected only when the decorator is on top, which draws this row's line after its points.
      // A null result breaks the line.
      if (ld != null && (!paintDataPoints || ld.isOnTop())) addPoint(g, pt, ld);
    }// for all points
    // paint the current line cache, which whill still contain some
    // unpainted variety
    if (cacheFilled > 0) paintLine(g, ld);
  }

  /**
   * paint a single point or compute its coordinates. The returned point
   * tells the caller the type of this point (gap or simple point) and thus
   * whether a following painting operation may continue a current line or
   * leave a gap.
   * 
   * @param dp
   *          the point to paint
   * @param g
   *          the painting context to use
   * @param zm
   *          zoom and translation state to used while painting
   * @param bounds
   *          rectangle to paint on
   * @param transformer
   *          coordinate system, used
   * @param chartProps
   *          the properties of the chart being painted
   * @return returns the point after painting. use the returned point for
   *         obtaining this painters current painting position. null will be
   *         returned in case this point leaves a gap.
   */
  private Point paint(IDataPoint dp, Graphics2D g, ZoomManager zm, Const.Scale scaleAssign, Rectangle bounds, ITransformer transformer, Paint paint,
      boolean paintDp, IChartProperties chartProps)
  {
    // Null data points and gaps both yield null, which addPoint treats as a line break.
    if (dp != null && dp.isGap() == false)
    {
      Point p = null;
      if (paintDp == false)
      {
        // produce the point coordinate in the coordinate
        // system specified by the transformer.
        p = transformer.getGraphicCoords(dp, zm, scaleAssign, bounds);
      }
      else
      {
        // In the point pass the coordinates come from the renderer's return value. With no
        // renderer the result stays null, so such a point also breaks the line.
        IPointPainter pointRenderer = this.getPointRenderer(dp);
        if (pointRenderer != null)
        {
          if (pointRenderer instanceof BarPainter)
          {
            BarPainter barPainter = (BarPainter) pointRenderer;
            // The renderer is given this painter's current bar width before every point, so it
            // draws with the width set here at the time of the call.
            barPainter.setWidth(barWidth);
          }
          p = pointRenderer.paint(g, dp, zm, scaleAssign, bounds, transformer, paint, chartProps);
        }// else nothing to paint
      }// if this is a point or a line painter
      return p;
    }// not a gab
    else
    {
      return null;
    }
  }

}
