/*
 * Puts custom name decorations on the left Y axis of the example's line chart, then checks how the
 * axis area measures them and how it paints them. viewWithNames replaces the left axis style with
 * one that carries the given names, value tic labels on the sample key, the rotated flag, and the
 * fixed 12-point font for both font arguments. The model test needs only font metrics. The paint
 * test draws with YAxisAreaPainter into a 160 by 200 image.
 */
package com.talriro.chart.views;

import static com.talriro.chart.views.Views.onEdt;
import static com.talriro.chart.views.Views.pixels;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talriro.chart.base.AxisStyle;
import com.talriro.chart.base.ChartNameDecoration;
import com.talriro.chart.base.Const.Scale;
import com.talriro.chart.base.TicLabelMetadata;
import com.talriro.chart.example.ChartExample;
import com.talriro.chart.views.models.YDecosModel;
import com.talriro.chart.views.models.YTicLabelsModel;
import com.talriro.chart.views.painters.YAxisAreaPainter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The decoration names of the line chart's left axis, measured and painted as its axis area does. */
class YAxisDecorationsTest {

  /**
   * One fixed font for names and labels, so the expected width can be measured with the same
   * metrics.
   */
  private static final Font TEXT_FONT = new Font("SansSerif", Font.PLAIN, 12);

  private static NormalChartView viewWithNames(boolean rotated, ChartNameDecoration... names) {
    NormalChartView view = new ChartExample().normalView;
    ((ChartExample.ExampleProperties) view.getChartProperties()).setLeftYAxisStyle(new AxisStyle(names,
        AxisStyle.TicLabelsMode.VALUE, Arrays.asList(new TicLabelMetadata("", ChartExample.SAMPLE_KEY)), rotated,
        TEXT_FONT, TEXT_FONT, false, false, false));
    return view;
  }

  @Test
  void rotatedNamesTakeTheHeightOfTheWidest() {
    NormalChartView view = viewWithNames(true, new ChartNameDecoration("a rather long name", Color.red),
        new ChartNameDecoration("r2", Color.blue));
    YDecosModel model = new YDecosModel(view, Scale.SA_LEFT_BOTTOM);
    // A 1 by 1 image supplies a Graphics2D for font metrics only.
    Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
    model.calcExtends(g);
    // With rotated names, the Y extent must be the widest name's pixel width plus 20. A name 110
    // pixels wide gives 130.
    assertEquals(g.getFontMetrics(TEXT_FONT).stringWidth("a rather long name") + 20, model.getYExtend());
  }

  @Test
  void eachNameIsPaintedInItsOwnColour() throws Exception {
    onEdt(() -> {
      NormalChartView view = viewWithNames(false, new ChartNameDecoration("WWW", Color.red),
          new ChartNameDecoration("MMM", Color.blue));
      BufferedImage img = new BufferedImage(160, 200, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = img.createGraphics();
      new YAxisAreaPainter(view, Scale.SA_LEFT_BOTTOM, new Rectangle(0, 0, 160, 200),
          new YTicLabelsModel(view, Scale.SA_LEFT_BOTTOM)).paintAll(g);
      g.dispose();
      // Each name colour must cover more than 10 exactly matching pixels.
      assertTrue(pixels(img, Color.red) > 10);
      assertTrue(pixels(img, Color.blue) > 10);
    });
  }
}
