package com.talriro.chart.views;

import com.talriro.chart.views.painters.ChartAreaPainter;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

/** Lays out views and paints their chart area into an image, as ChartArea does. */
final class Views {

  private Views() {
  }

  interface Body {
    void run() throws Exception;
  }

  /** Runs a test body on the event dispatch thread, as Swing needs, and rethrows its failure. */
  static void onEdt(Body body) throws Exception {
    Throwable[] failure = new Throwable[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        body.run();
      } catch (Throwable t) {
        failure[0] = t;
      }
    });
    if (failure[0] instanceof Exception)
      throw (Exception) failure[0];
    if (failure[0] != null)
      throw (Error) failure[0];
  }

  static <V extends ChartView> V laidOut(V view) {
    view.setSize(500, 400);
    view.doLayout();
    return view;
  }

  static BufferedImage paint(ChartView view) {
    ChartArea area = view.getChartArea();
    BufferedImage img = new BufferedImage(area.getWidth(), area.getHeight(), BufferedImage.TYPE_INT_RGB);
    new ChartAreaPainter(view, area.getBounds(), false, null, area.getCursorPosition()).paintBase(img);
    return img;
  }

  static int pixels(BufferedImage img, Color c) {
    int n = 0;
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++)
        if (img.getRGB(x, y) == c.getRGB())
          n++;
    return n;
  }

  static void press(ChartView view, int keyCode) {
    ChartArea area = view.getChartArea();
    area.keyPressed(new KeyEvent(area, KeyEvent.KEY_PRESSED, 0L, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
  }
}
