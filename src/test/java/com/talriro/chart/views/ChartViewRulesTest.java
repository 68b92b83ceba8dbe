/*
 * Exercises NormalChartView on laid-out views inside onEdt. Under log scaling, equal decades must
 * map to equal distances. A tooltip provider's lines must appear over a point and nothing over
 * empty space. A layout sized from itself must report no change, and restoring a cursor must
 * select its point by sample. The last test uses an LgTransformer with a zero zone directly: a
 * zoom rectangle that reaches over that zone must keep the lower bound of its part.
 */
package com.talriro.chart.views;

import static com.talriro.chart.views.Views.laidOut;
import static com.talriro.chart.views.Views.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talriro.chart.base.Const.Scale;
import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.DefaultDataSource;
import com.talriro.chart.base.DpTooltipData;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.IZoneProvider;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.cursor.CursorPosition;
import com.talriro.chart.example.ChartExample;
import com.talriro.chart.views.transf.LgTransformer;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ChartViewRulesTest {

  /**
   * Builds one sign-flagged row with x = index and y = the given values; the first test expects
   * this representation to give an LgTransformer.
   */
  static NormalChartView logView(double... ys) {
    IDataPoint[] points = new IDataPoint[ys.length];
    for (int i = 0; i < ys.length; i++)
      points[i] = new DefaultDataPoint(i, ys[i]);
    DefaultDataSource ds = new DefaultDataSource("log");
    ds.addRow(ChartExample.rowWithSignFlags("row", Arrays.asList(points)));
    ChartExample.ExampleProperties props = new ChartExample.ExampleProperties("log", 1 | 4 | 16);
    props.setRepresentation(2);
    return laidOut(new NormalChartView(9, ds, props, new ChartExample.ExampleScaleController()));
  }

  @Test
  void logViewPutsDecadesAtEqualDistances() throws Exception {
    onEdt(() -> {
      NormalChartView view = logView(1, 10, 100);
      assertTrue(view.getTransformer() instanceof LgTransformer);
      assertSame(view.getChartArea(), view.getTransformer().get("ZONE_PROVIDER"));
      IDataRow row = view.getDataSource().getDataRow("row");
      int[] y = new int[3];
      for (int i = 0; i < 3; i++)
        y[i] = view.getTransformer().getGraphicCoords(row.getDataPoint(i), view.getZoomManager(),
            Scale.SA_LEFT_BOTTOM, view.getChartArea().getBounds()).y;
      assertTrue(y[0] > y[1] && y[1] > y[2], Arrays.toString(y));
      assertEquals(y[0] - y[1], y[1] - y[2], 1);
    });
  }

  @Test
  void mouseOverAPointShowsTheProvidersLines() throws Exception {
    onEdt(() -> {
      NormalChartView view = laidOut(new ChartExample().normalView);
      // The provider adds the row name and sample only when the cursor position is valid, and
      // otherwise returns empty data.
      view.setDataPointTooltipProvider(cp -> {
        DpTooltipData data = new DpTooltipData();
        if (cp.isValid()) {
          data.addTextLine(cp.getDr().getName());
          data.addTextLine("sample " + cp.getDp().get(ChartExample.SAMPLE_KEY));
        }
        return data;
      });
      IDataRow r2 = view.getDataSource().getDataRow("r2");
      Point p = view.getTransformer().getGraphicCoords(r2.getDataPoint(5), view.getZoomManager(),
          Scale.SA_LEFT_BOTTOM, view.getChartArea().getBounds());
      ChartArea area = view.getChartArea();
      // Moving onto the screen point of r2's point at index 5 must yield both provider lines
      // joined by '\n'.
      area.mouseMoved(new MouseEvent(area, MouseEvent.MOUSE_MOVED, 0L, 0, p.x, p.y, 0, false));
      assertEquals("r2\nsample 5", area.getToolTipText());
      // The bottom middle, 2 pixels above the edge, is expected to be empty space, so the tooltip
      // text must be null.
      area.mouseMoved(new MouseEvent(area, MouseEvent.MOUSE_MOVED, 0L, 0, area.getWidth() / 2,
          area.getHeight() - 2, 0, false));
      assertNull(area.getToolTipText(), "no tooltip over empty space");
    });
  }

  @Test
  void layoutTakingItsOwnSizesAgainReportsNoChange() throws Exception {
    onEdt(() -> {
      ChartLayout layout = (ChartLayout) laidOut(new ChartExample().normalView).getChartLayout();
      // A layout taking its own maximum sizes as reference finds nothing to change, so both calls
      // must return 0.
      assertEquals(0, layout.setMaxXFromReference(layout));
      assertEquals(0, layout.setMaxYFromReference(layout));
    });
  }

  @Test
  void restoringAnInvalidSelectionSelectsItsPointBySample() throws Exception {
    onEdt(() -> {
      NormalChartView view = laidOut(new ChartExample().normalView);
      // Selecting sample 3 fixes the row; the cursor built next points at index 7 of that row, and
      // restoring it must end on the point whose sample is 7.
      view.selectPoint(ChartExample.SAMPLE_KEY, Long.valueOf(3));
      IDataRow row = view.getCursorPosition().getDr();
      CursorPosition cp = new CursorPosition(view);
      cp.setDr(row);
      cp.setDp(row.getDataPoint(7));
      view.restoreCursorSelection(cp);
      assertEquals(Long.valueOf(7), view.getCursorPosition().getDp().get(ChartExample.SAMPLE_KEY));
    });
  }

  @Test
  void aZoomRectangleOverTheTopZeroZoneKeepsTheLowerBoundOfItsPart() {
    LgTransformer tr = new LgTransformer();
    tr.put(LgTransformer.ZONE_PROVIDER, Views.zeroZone(IZoneProvider.TOP, 20));
    ZoomManager zm = new ZoomManager();
    // Zooms the left-bottom scale to the ranges 0 to 10 and -1000 to -1, over a 320-pixel-high
    // area whose top 20 pixels form the zero zone.
    zm.apply(Scale.SA_LEFT_BOTTOM, 0, 10, -1000, -1);
    Rectangle area = new Rectangle(0, 0, 100, 320);
    // Both rectangles end at y 140 (40 + 100 and 10 + 130), but the second starts at y 10, inside
    // the top zero zone. The y of the second returned point must therefore be the same for both.
    double below = tr.getBussinesCoord(area, new Rectangle(10, 40, 50, 100), zm, Scale.SA_LEFT_BOTTOM)[1].getYValue();
    double over = tr.getBussinesCoord(area, new Rectangle(10, 10, 50, 130), zm, Scale.SA_LEFT_BOTTOM)[1].getYValue();
    assertEquals(below, over, 1e-9);
  }
}
