/*
 * Checks the example histogram after switching it to representation 2 and to vertical: how it
 * paints, how it zooms, whether coordinates round-trip, and where a bar ends. verticalLogHistogram
 * lays out both example views and changes the histogram's properties. It then selects sample 3 in
 * the normal view, so the histogram has a cursor row, and lays the histogram out again. The last
 * test needs no view: it paints one bar with BarPainter through an LgTransformer into an image.
 */
package com.talriro.chart.views;

import static com.talriro.chart.views.Views.click;
import static com.talriro.chart.views.Views.laidOut;
import static com.talriro.chart.views.Views.onEdt;
import static com.talriro.chart.views.Views.paint;
import static com.talriro.chart.views.Views.pixels;
import static com.talriro.chart.views.Views.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talriro.chart.base.Const.Scale;
import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.IZoneProvider;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.example.ChartExample;
import com.talriro.chart.views.painters.BarPainter;
import com.talriro.chart.views.transf.LgTransformer;
import com.talriro.chart.views.transf.RotatedTransformer;
import com.talriro.jfc.utility.styles.BarStyle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class VerticalLogHistogramTest {

  /**
   * The bar colour, counted by exact RGB match.
   */
  private static final Color BAR = new Color(100, 149, 237);

  /** The example's histogram, turned vertical and logarithmic, for the cursor row of the normal view. */
  private static HistoChartView verticalLogHistogram() {
    ChartExample example = new ChartExample();
    laidOut(example.normalView);
    HistoChartView histo = laidOut(example.histoView);
    ChartExample.ExampleProperties props = (ChartExample.ExampleProperties) histo.getChartProperties();
    props.setRepresentation(2);
    props.setVertical(true);
    example.normalView.selectPoint(ChartExample.SAMPLE_KEY, Long.valueOf(3));
    // A second layout, after the property changes and the selection.
    histo.doLayout();
    return histo;
  }

  private static IDataRow bars(HistoChartView histo) {
    // The first row shown on the left scale, taken as the bar row. The lookup fails if no row is
    // visible.
    return histo.getDataSource().getDataRow(histo.getLeftVisibleRows().get(0));
  }

  @Test
  void paintsBarsNotTheSignMessage() throws Exception {
    onEdt(() -> {
      HistoChartView histo = verticalLogHistogram();
      // The vertical layout is expected to install a RotatedTransformer.
      assertTrue(histo.getTransformer() instanceof RotatedTransformer);
      assertTrue(pixels(paint(histo), BAR) > 100);
    });
  }

  @Test
  void plusKeepsEveryZoomWindowOrdered() throws Exception {
    onEdt(() -> {
      HistoChartView histo = verticalLogHistogram();
      // Clicks the first bar so the cursor is valid before zooming.
      click(histo, bars(histo).getName(), 0, Scale.SA_LEFT_BOTTOM);
      assertTrue(histo.getChartArea().getCursorPosition().isValid());
      press(histo, KeyEvent.VK_ADD);
      press(histo, KeyEvent.VK_ADD);
      ZoomManager zm = histo.getZoomManager();
      // After two zoom-ins, every scale must still have X and Y windows whose begin is below their
      // end.
      for (Scale sa : Scale.values()) {
        assertTrue(zm.getZoomXBegin(sa) < zm.getZoomXEnd(sa));
        assertTrue(zm.getZoomYBegin(sa) < zm.getZoomYEnd(sa));
      }
      assertTrue(pixels(paint(histo), BAR) > 100);
    });
  }

  @Test
  void rotatedTransformerMapsPlacedPointsBack() throws Exception {
    onEdt(() -> {
      HistoChartView histo = verticalLogHistogram();
      ITransformer tr = histo.getTransformer();
      ZoomManager zm = histo.getZoomManager();
      Rectangle area = histo.getChartArea().getBounds();
      double x0 = zm.getZoomXBegin(Scale.SA_LEFT_BOTTOM);
      double x1 = zm.getZoomXEnd(Scale.SA_LEFT_BOTTOM);
      double y0 = zm.getZoomYBegin(Scale.SA_LEFT_BOTTOM);
      double y1 = zm.getZoomYEnd(Scale.SA_LEFT_BOTTOM);
      // Places X geometrically, as x0*(x1/x0)^t: for x0 1 and x1 10000, t 0.25 gives 10 and t 0.5
      // gives 100. Y is placed linearly at 75% and 25% of its window.
      IDataPoint topLeft = new DefaultDataPoint(x0 * Math.pow(x1 / x0, 0.25), y0 + 0.75 * (y1 - y0));
      IDataPoint bottomRight = new DefaultDataPoint(x0 * Math.pow(x1 / x0, 0.5), y0 + 0.25 * (y1 - y0));
      Point p = tr.getGraphicCoords(topLeft, zm, Scale.SA_LEFT_BOTTOM, area);
      Point q = tr.getGraphicCoords(bottomRight, zm, Scale.SA_LEFT_BOTTOM, area);
      // Maps the rectangle between the two screen points back. back[0] and back[1] must match the
      // two points within 2% of each X value and 1% of the Y window.
      IDataPoint[] back = tr.getBussinesCoord(area, new Rectangle(p.x, p.y, q.x - p.x, q.y - p.y), zm,
          Scale.SA_LEFT_BOTTOM);
      assertEquals(topLeft.getXValue(), back[0].getXValue(), 0.02 * topLeft.getXValue());
      assertEquals(topLeft.getYValue(), back[0].getYValue(), 0.01 * (y1 - y0));
      assertEquals(bottomRight.getXValue(), back[1].getXValue(), 0.02 * bottomRight.getXValue());
      assertEquals(bottomRight.getYValue(), back[1].getYValue(), 0.01 * (y1 - y0));
    });
  }

  @Test
  void theZeroBarEndsAtTheBottomOfTheArea() {
    ChartExample.ExampleProperties props = new ChartExample.ExampleProperties("histogram", 1 | 4 | 16);
    props.setRepresentation(2);
    props.setVertical(true);
    LgTransformer tr = new LgTransformer();
    // Gives the transformer a zero zone of height 20 at the LEFT location.
    tr.put(LgTransformer.ZONE_PROVIDER, Views.zeroZone(IZoneProvider.LEFT, 20));
    ZoomManager zm = new ZoomManager();
    // X window 0 to 10 and Y window 1 to 100, in the argument order begin X, end X, begin Y, end
    // Y.
    zm.apply(Scale.SA_LEFT_BOTTOM, 0, 10, 1, 100);
    BarStyle style = new BarStyle();
    // The image is 400 rows tall, but the painting area is only the top 200. The darker fill must
    // appear in those rows and nowhere in rows 201 to 399.
    BufferedImage img = new BufferedImage(100, 400, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    new BarPainter(style).paint(g, new DefaultDataPoint(0, 5), zm, Scale.SA_LEFT_BOTTOM, new Rectangle(0, 0, 100, 200),
        tr, null, props);
    g.dispose();
    assertTrue(pixels(img.getSubimage(0, 0, 100, 200), style.getFillColor().darker()) > 100);
    assertEquals(0, pixels(img.getSubimage(0, 201, 100, 199), style.getFillColor().darker()));
  }
}
