/*
 * Drives the views built by ChartExample through the helpers in Views. Each test runs on the event
 * dispatch thread and lays a view out at 500 by 400. It then either checks the view's model or
 * paints the chart area into an image and counts pixels of expected colours. Several tests use one
 * ChartExample for more than one view, so a selection or click in the normal view is expected to
 * show in the histogram or stacked view. Key and mouse input go straight to the chart area's
 * listener methods.
 */
package com.talriro.chart.views;

import static com.talriro.chart.views.Views.click;
import static com.talriro.chart.views.Views.laidOut;
import static com.talriro.chart.views.Views.onEdt;
import static com.talriro.chart.views.Views.paint;
import static com.talriro.chart.views.Views.pixels;
import static com.talriro.chart.views.Views.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talriro.chart.base.ChDsChangeEvent;
import com.talriro.chart.base.Const.Scale;
import com.talriro.chart.base.DefaultDataRow;
import com.talriro.chart.base.DefaultDataSource;
import com.talriro.chart.base.DataSourceHolder;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.example.ChartExample;
import com.talriro.chart.histo.HistoDataSource;
import com.talriro.chart.views.painters.AbstractLinePainter;
import com.talriro.chart.views.painters.ParetoBarPainter;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ExampleViewsTest {

  @Test
  void normalViewPaintsEachPointInItsRowColour() throws Exception {
    onEdt(() -> {
      ChartExample example = new ChartExample();
      // Layout must come before paint, because paint sizes its image from the chart area, and a
      // zero width or height makes the BufferedImage constructor throw.
      NormalChartView view = laidOut(example.normalView);
      BufferedImage img = paint(view);
      IDataRow r1 = view.getDataSource().getDataRow("r1");
      // The cast expects the row's renderer to be an AbstractLinePainter; the colour comes from
      // its applicable style, so the test follows whatever style the example sets for r1.
      AbstractLinePainter painter = (AbstractLinePainter) view.getChartProperties().getLineRenderer(r1);
      Color color = painter.getApplicableLineStyle(r1).getColor();
      // Checks every sixth point only, at indices 0, 6, 12 and so on.
      for (int i = 0; i < r1.getCount(); i += 6) {
        Point p = view.getTransformer().getGraphicCoords(r1.getDataPoint(i), view.getZoomManager(),
            Scale.SA_LEFT_BOTTOM, view.getChartArea().getBounds());
        // Counts matching pixels in a 9 by 9 window centred on the point, which is 81 pixels. More
        // than 4 matches counts as a symbol. Each checked point must lie at least 4 pixels inside
        // the image, or getRGB throws.
        int found = 0;
        for (int dx = -4; dx <= 4; dx++)
          for (int dy = -4; dy <= 4; dy++)
            found += near(new Color(img.getRGB(p.x + dx, p.y + dy)), color) ? 1 : 0;
        assertTrue(found > 4, "no symbol at point " + i);
      }
    });
  }

  /**
   * Sums the absolute channel differences and accepts below 90. Example: (0,90,200) against
   * (20,110,230) gives 20+20+30 = 70, which is near. Grey (128,128,128) against (0,90,200) gives
   * 238, which is not.
   */
  private static boolean near(Color a, Color b) {
    return Math.abs(a.getRed() - b.getRed()) + Math.abs(a.getGreen() - b.getGreen())
        + Math.abs(a.getBlue() - b.getBlue()) < 90;
  }

  @Test
  void histogramRecomputesForTheCursorRowAndPaintsBars() throws Exception {
    onEdt(() -> {
      ChartExample example = new ChartExample();
      NormalChartView normal = laidOut(example.normalView);
      HistoChartView histo = laidOut(example.histoView);
      HistoDataSource hds = (HistoDataSource) histo.getDataSource();
      // Before any cursor exists, no pixel may exactly match the bar colour.
      assertEquals(0, pixels(paint(histo), new Color(100, 149, 237)));

      // Selecting sample 3 must succeed, and the histogram source is then expected to name the
      // cursor's row as the last row it computed.
      assertTrue(normal.selectPoint(ChartExample.SAMPLE_KEY, Long.valueOf(3)));
      String row = normal.getCursorPosition().getDr().getName();
      assertEquals(row, hds.getLastRowName());
      assertTrue(pixels(paint(histo), new Color(100, 149, 237)) > 100);
    });
  }

  @Test
  void cursorKeysMoveToTheExpectedPoint() throws Exception {
    onEdt(() -> {
      ChartExample example = new ChartExample();
      NormalChartView normal = laidOut(example.normalView);
      normal.selectPoint(ChartExample.SAMPLE_KEY, Long.valueOf(3));
      String row = normal.getCursorPosition().getDr().getName();
      // From sample 3, RIGHT is expected to reach sample 4, and END to reach sample 19 without
      // leaving the row.
      press(normal, KeyEvent.VK_RIGHT);
      assertEquals(Long.valueOf(4), normal.getCursorPosition().getDp().get(ChartExample.SAMPLE_KEY));
      press(normal, KeyEvent.VK_END);
      assertEquals(Long.valueOf(19), normal.getCursorPosition().getDp().get(ChartExample.SAMPLE_KEY));
      assertEquals(row, normal.getCursorPosition().getDr().getName());
    });
  }

  @Test
  void paretoBarsAreSortedByCountWithTheCumulativeLine() throws Exception {
    onEdt(() -> {
      ChartExample example = new ChartExample();
      ParetoChartView view = laidOut(example.paretoView);
      // Looks up the bar row and its cumulative percentage row by the names the pareto data source
      // gives them.
      IDataRow bars = view.getDataSource().getDataRow("pareto.count");
      IDataRow sum = view.getDataSource().getDataRow("pareto.count._pareto_perc_sum_");
      assertEquals(3, bars.getCount());
      // Counts must not increase, so each bar is at least as tall as the next.
      for (int i = 1; i < bars.getCount(); i++)
        assertTrue(bars.getDataPoint(i - 1).getYValue() >= bars.getDataPoint(i).getYValue());
      // The cumulative row must end at 100 within 1e-9.
      assertEquals(100.0, sum.getDataPoint(sum.getCount() - 1).getYValue(), 1e-9);
      BufferedImage img = paint(view);
      assertTrue(pixels(img, new Color(0, 90, 200)) > 100, "largest bar in the first colour");
      assertTrue(pixels(img, new Color(0, 150, 60)) > 100);
    });
  }

  @Test
  void paretoCountAxisStartsAtZeroAndEveryBarIsWhole() throws Exception {
    onEdt(() -> {
      ChartExample example = new ChartExample();
      ParetoChartView view = laidOut(example.paretoView);
      // The value axis window must begin at or below zero, so bars rise from a zero base.
      assertTrue(view.getZoomManager().getZoomYBegin(Scale.SA_LEFT_BOTTOM) <= 0);
      IDataRow bars = view.getDataSource().getDataRow("pareto.count");
      AbstractLinePainter painter = (AbstractLinePainter) view.getChartProperties().getLineRenderer(bars);
      // A rectangle at 0,0 with the chart area's size. Each bar's box, computed against it, must
      // lie wholly inside.
      Rectangle area = new Rectangle(view.getChartArea().getSize());
      for (int i = 0; i < bars.getCount(); i++) {
        Rectangle bar = ((ParetoBarPainter) painter.getPointRenderer(bars.getDataPoint(i))).computeBoundingBox(
            bars.getDataPoint(i), view.getZoomManager(), Scale.SA_LEFT_BOTTOM, area, view.getTransformer(),
            view.getChartProperties());
        assertTrue(area.contains(bar), "bar " + i + " " + bar + " in " + area);
      }
    });
  }

  @Test
  void clickOnALineChartSampleMovesTheStackedCursorToThatSample() throws Exception {
    onEdt(() -> {
      ChartExample example = new ChartExample();
      NormalChartView normal = laidOut(example.normalView);
      StackedChartView stacked = laidOut(example.stackedView);
      // Clicks sample index 4 of r1 in the normal view. The stacked view from the same example
      // must then have its cursor on sample key 4.
      click(normal, "r1", 4, Scale.SA_LEFT_BOTTOM);
      assertEquals(Long.valueOf(4), stacked.getCursorPosition().getDp().get(ChartExample.SAMPLE_KEY));
    });
  }

  @Test
  void stackedViewPaintsOneSegmentPerCategory() throws Exception {
    onEdt(() -> {
      ChartExample example = new ChartExample();
      StackedChartView view = laidOut(example.stackedView);
      BufferedImage img = paint(view);
      // Each of the three category colours must cover more than 50 pixels.
      for (Color c : new Color[] {new Color(0, 90, 200), new Color(0, 150, 60), new Color(200, 40, 40)})
        assertTrue(pixels(img, c) > 50, "segments in " + c);
    });
  }

  @Test
  void zoomInOutAndResetChangeTheZoomWindow() throws Exception {
    onEdt(() -> {
      ChartExample example = new ChartExample();
      NormalChartView view = laidOut(example.normalView);
      ZoomManager zm = view.getZoomManager();
      // Width of the X window on the left/bottom scale before any key.
      double width = zm.getZoomXEnd(Scale.SA_LEFT_BOTTOM) - zm.getZoomXBegin(Scale.SA_LEFT_BOTTOM);
      press(view, KeyEvent.VK_ADD);
      double zoomed = zm.getZoomXEnd(Scale.SA_LEFT_BOTTOM) - zm.getZoomXBegin(Scale.SA_LEFT_BOTTOM);
      assertTrue(zoomed < width);
      // Two zoom-outs after one zoom-in must give a window wider than the zoomed one.
      press(view, KeyEvent.VK_SUBTRACT);
      press(view, KeyEvent.VK_SUBTRACT);
      assertTrue(zm.getZoomXEnd(Scale.SA_LEFT_BOTTOM) - zm.getZoomXBegin(Scale.SA_LEFT_BOTTOM) > zoomed);
      press(view, KeyEvent.VK_ADD);
      press(view, KeyEvent.VK_Z);
      // After Z the manager is read from the view again. The width must then equal the starting
      // width within 1e-9.
      zm = view.getZoomManager();
      assertEquals(width, zm.getZoomXEnd(Scale.SA_LEFT_BOTTOM) - zm.getZoomXBegin(Scale.SA_LEFT_BOTTOM), 1e-9);
      assertNotEquals(null, view.getXScrollRange());
    });
  }

  @Test
  void stackedViewStacksASampleOfSeveralRowsInOneBar() throws Exception {
    onEdt(() -> {
      StackedChartView view = laidOut(new ChartExample().stackedView);
      // Adds a row to the DefaultDataSource behind the view's source, then fires the change event
      // so the stacked row is recalculated.
      DefaultDataSource ds = (DefaultDataSource) DataSourceHolder.getOriginalDataSourceOf(view.getDataSource());
      IDataRow inspections = ds.getDataRow("inspections");
      List<IDataPoint> points = new ArrayList<IDataPoint>();
      for (int i = 0; i < inspections.getCount(); i++)
        points.add(inspections.getDataPoint(i));
      // A copy of inspections with the same points, so every sample gets two equal segments.
      ds.addRow(new DefaultDataRow("inspections 2", points));
      ds.fireDataSourceChanged(new ChDsChangeEvent(ds, ChDsChangeEvent.ChDsEventType.STACKED_DS_CALCULATED));
      IDataRow stacked = view.getDataSource().getDataRow("stacked.count");
      // Walks the stacked points as runs of equal id. Each change of id must be a step of exactly
      // one.
      for (int i = 0, id = 0; i < stacked.getCount(); i++) {
        IDataPoint p = stacked.getDataPoint(i);
        if (p.getId() != id) {
          assertEquals(id + 1, p.getId(), "one run per sample");
          id++;
        }
        // At the last point of each run, the stacked top must be twice that sample's inspections
        // value. Example: a value of 7 gives a top of 14.
        if (i + 1 == stacked.getCount() || stacked.getDataPoint(i + 1).getId() != id)
          assertEquals(2 * inspections.getDataPoint(id).getYValue(), p.getYValue(), 1e-9, "top of sample " + id);
      }
    });
  }
}
