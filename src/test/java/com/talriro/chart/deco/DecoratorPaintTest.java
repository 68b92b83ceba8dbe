/*
 * Paints decorators onto white off-screen images and checks single pixels by RGB. One test expects
 * a red plus symbol centred on its point. The other compares how many pixels a dashed and a solid
 * line cover along one row.
 */
package com.talriro.chart.deco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talriro.chart.base.Const;
import com.talriro.jfc.utility.styles.LineStyle;
import com.talriro.jfc.utility.styles.PointStyle;
import com.talriro.jfc.utility.styles.RenderedSymbol;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class DecoratorPaintTest {

  private static BufferedImage white(int w, int h) {
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, w, h);
    g.dispose();
    return img;
  }

  @Test
  void pointDecoratorPaintsItsSymbolInItsColourAtThePoint() {
    PointDecorator pd = new PointDecorator(null, null, Const.ALWAYS, PointStyle.Symbol.PLUS,
        RenderedSymbol.Thickness.THIN, PointStyle.Size.LARGE, Color.red, null,
        new PointStyle.TextDescriptor(PointStyle.Orientation.NORTH));
    // Gives a 40x40 canvas with the point at its centre and the clip bounds covering all of it.
    BufferedImage img = white(40, 40);
    Graphics2D g = img.createGraphics();
    pd.paint(g, new Point(20, 20), new Rectangle(0, 0, 40, 40));
    g.dispose();
    // A plus crosses its centre, so (20,20) must be red. (5,5) is 15 pixels off on both axes and
    // must stay white.
    assertEquals(Color.red.getRGB(), img.getRGB(20, 20));
    assertEquals(Color.white.getRGB(), img.getRGB(5, 5));
  }

  @Test
  void dashedLineLeavesGapsThatASolidLineDoesNot() {
    int dashedInk = inkAlongLine(new LineDecorator(Color.black, LineStyle.Style.DASHED));
    int solidInk = inkAlongLine(new LineDecorator(Color.black, LineStyle.Style.SOLID));
    assertEquals(100, solidInk);
    // A solid stroke from x 0 to 99 covers all 100 pixels of row 5. For the dashed stroke only a
    // range (above 20, below 80) is required, not an exact count.
    assertTrue(dashedInk > 20 && dashedInk < 80, "dashed ink " + dashedInk);
  }

  private static int inkAlongLine(LineDecorator ld) {
    BufferedImage img = white(100, 10);
    Graphics2D g = img.createGraphics();
    // Draws with the colour and stroke the decoration reports, so this checks the stroke getStroke
    // builds, not a decorator paint method.
    g.setColor(ld.getLineDecoration().getColor());
    g.setStroke(ld.getLineDecoration().getStroke());
    g.drawLine(0, 5, 99, 5);
    g.dispose();
    int ink = 0;
    // Any pixel on row 5 that is not pure white counts as ink, including partly covered ones.
    for (int x = 0; x < 100; x++)
      if (img.getRGB(x, 5) != Color.white.getRGB())
        ink++;
    return ink;
  }
}
