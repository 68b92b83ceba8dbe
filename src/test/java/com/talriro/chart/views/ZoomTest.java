/*
 * Checks zooming across the example views and on a bare ZoomManager. The inputs are key and wheel
 * events on the chart area, a cursor on a right-scale row, the pareto view's plus key, and a
 * shared reset synchronizer. window returns a scale's zoom window as {x begin, x end, y begin, y
 * end}, and most tests compare it before and after an input.
 */
package com.talriro.chart.views;

import static com.talriro.chart.views.Views.click;
import static com.talriro.chart.views.Views.laidOut;
import static com.talriro.chart.views.Views.onEdt;
import static com.talriro.chart.views.Views.paint;
import static com.talriro.chart.views.Views.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talriro.chart.base.Const.Scale;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.example.ChartExample;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

import org.junit.jupiter.api.Test;

class ZoomTest {

  private static double[] window(ChartView view, Scale sa) {
    ZoomManager zm = view.getZoomManager();
    return new double[] {zm.getZoomXBegin(sa), zm.getZoomXEnd(sa), zm.getZoomYBegin(sa), zm.getZoomYEnd(sa)};
  }

  /**
   * Compares pixel by pixel and stops at the first difference. b must be at least as large as a.
   */
  private static boolean samePixels(BufferedImage a, BufferedImage b) {
    for (int x = 0; x < a.getWidth(); x++)
      for (int y = 0; y < a.getHeight(); y++)
        if (a.getRGB(x, y) != b.getRGB(x, y))
          return false;
    return true;
  }

  @Test
  void keyZoomIsRepaintedNotTheCachedPicture() throws Exception {
    onEdt(() -> {
      ChartExample example = new ChartExample();
      HistoChartView view = laidOut(example.histoView);
      // Selecting a sample in the normal view gives the histogram data to paint.
      example.normalView.selectPoint(ChartExample.SAMPLE_KEY, Long.valueOf(3));
      BufferedImage before = paint(view);
      // Two paints with no change in between must be identical.
      assertTrue(samePixels(before, paint(view)), "the cached picture is painted again");
      List<JComponent> repainted = new ArrayList<JComponent>();
      // The replacement manager records each component passed to addDirtyRegion and schedules no
      // paint. Setting null in the finally block makes Swing create a default manager on the next
      // lookup.
      RepaintManager.setCurrentManager(new RepaintManager() {
        @Override
        public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
          repainted.add(c);
        }
      });
      try {
        press(view, KeyEvent.VK_ADD);
      } finally {
        RepaintManager.setCurrentManager(null);
      }
      // The key zoom must mark the view itself dirty, and the next paint must differ from the
      // earlier one.
      assertTrue(repainted.contains(view));
      assertFalse(samePixels(before, paint(view)));
    });
  }

  @Test
  void viewAddedToASharedResetSynchronizerKeepsItsOwnWindow() throws Exception {
    onEdt(() -> {
      ChartExample example = new ChartExample();
      double[] stacked = window(laidOut(example.stackedView), Scale.SA_LEFT_BOTTOM);
      double[] normal = window(laidOut(example.normalView), Scale.SA_LEFT_BOTTOM);
      // Precondition: the stacked X window ends below 12 and the normal one ends past 19.
      assertTrue(stacked[1] < 12 && normal[1] > 19, Arrays.toString(stacked) + Arrays.toString(normal));
      example.resetSynchronizer.sync();
      // After sync, the stacked view must keep its own X end.
      assertEquals(stacked[1], window(example.stackedView, Scale.SA_LEFT_BOTTOM)[1], 1e-9);
    });
  }

  @Test
  void zoomInWithTheCursorOnARightScaleRow() throws Exception {
    onEdt(() -> {
      NormalChartView view = laidOut(new ChartExample().normalView);
      // Clicks sample index 10 of r3 on the right/top scale, which puts the cursor on that scale.
      click(view, "r3", 10, Scale.SA_RIGHT_TOP);
      assertSame(Scale.SA_RIGHT_TOP, view.getCursorPosition().getScaleAssign());
      double[] before = window(view, Scale.SA_LEFT_BOTTOM);
      press(view, KeyEvent.VK_ADD);
      // Plus must still narrow the left/bottom X window.
      assertTrue(window(view, Scale.SA_LEFT_BOTTOM)[1] - window(view, Scale.SA_LEFT_BOTTOM)[0] < before[1] - before[0]);
    });
  }

  @Test
  void plusOnTheParetoViewZoomsItsValueAxisOnly() throws Exception {
    onEdt(() -> {
      ParetoChartView view = laidOut(new ChartExample().paretoView);
      double[] before = window(view, Scale.SA_LEFT_BOTTOM);
      press(view, KeyEvent.VK_ADD);
      double[] after = window(view, Scale.SA_LEFT_BOTTOM);
      // The pareto X window must stay the same while its Y window narrows.
      assertEquals(before[0], after[0], 1e-9);
      assertEquals(before[1], after[1], 1e-9);
      assertTrue(after[3] - after[2] < before[3] - before[2]);
    });
  }

  @Test
  void rowChangeByKeyTakesTheScaleOfTheNewRow() throws Exception {
    onEdt(() -> {
      NormalChartView view = laidOut(new ChartExample().normalView);
      click(view, "r2", 4, Scale.SA_LEFT_BOTTOM);
      double[] left = window(view, Scale.SA_LEFT_BOTTOM);
      // Presses DOWN at most three times and stops as soon as the cursor is on r3.
      for (int i = 0; i < 3 && !view.getCursorPosition().getDr().getName().equals("r3"); i++)
        press(view, KeyEvent.VK_DOWN);
      assertEquals("r3", view.getCursorPosition().getDr().getName());
      assertSame(Scale.SA_RIGHT_TOP, view.getCursorPosition().getScaleAssign());
      // Changing row must not move the left Y window's begin.
      assertEquals(left[2], window(view, Scale.SA_LEFT_BOTTOM)[2], 1e-9);
    });
  }

  @Test
  void logZoomOutLeavesTheRightScalesYWindow() {
    ZoomManager zm = new ZoomManager();
    zm.apply(Scale.SA_RIGHT_TOP, 0, 10, 1, 1000);
    // With a Y window of 1 to 1000 on the right scale, this zoomOutY call must leave both bounds
    // unchanged.
    zm.zoomOutY(true, Scale.SA_RIGHT_TOP);
    assertEquals(1, zm.getZoomYBegin(Scale.SA_RIGHT_TOP));
    assertEquals(1000, zm.getZoomYEnd(Scale.SA_RIGHT_TOP));
  }

  @Test
  void aWheelTurnOfLessThanANotchDoesNotZoom() throws Exception {
    onEdt(() -> {
      NormalChartView view = laidOut(new ChartExample().normalView);
      double[] before = window(view, Scale.SA_LEFT_BOTTOM);
      ChartArea area = view.getChartArea();
      // Wheel rotation 0 with precise rotation 0.4 must not change the window.
      area.mouseWheelMoved(new MouseWheelEvent(area, MouseEvent.MOUSE_WHEEL, 0L, 0, 10, 10, 10, 10, 0, false,
          MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 0, 0.4));
      assertEquals(Arrays.toString(before), Arrays.toString(window(view, Scale.SA_LEFT_BOTTOM)));
      // Rotation 1 with precise rotation 1.0 must widen the X window.
      area.mouseWheelMoved(new MouseWheelEvent(area, MouseEvent.MOUSE_WHEEL, 0L, 0, 10, 10, 10, 10, 0, false,
          MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1, 1.0));
      assertTrue(window(view, Scale.SA_LEFT_BOTTOM)[1] - window(view, Scale.SA_LEFT_BOTTOM)[0] > before[1] - before[0]);
    });
  }
}
