package com.talriro.chart.views;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.IZoneProvider;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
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

  /** Lays the view out in a host that gives it a graphics configuration, as a window would. */
  static <V extends ChartView> V laidOut(V view) {
    GraphicsConfiguration gc = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics()
        .getDeviceConfiguration();
    JPanel host = new JPanel(null) {
      @Override
      public GraphicsConfiguration getGraphicsConfiguration() {
        return gc;
      }
    };
    host.add(view);
    view.setSize(500, 400);
    view.doLayout();
    return view;
  }

  /** Paints the chart area as Swing does, through its cached base layer. */
  static BufferedImage paint(ChartView view) {
    ChartArea area = view.getChartArea();
    BufferedImage img = new BufferedImage(area.getWidth(), area.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    area.paint(g);
    g.dispose();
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

  /** Clicks a point of a row, on the scale the row is shown on. */
  static void click(ChartView view, String rowName, int index, Const.Scale scale) {
    ChartArea area = view.getChartArea();
    Point p = view.getTransformer().getGraphicCoords(view.getDataSource().getDataRow(rowName).getDataPoint(index),
        scale, view.getZoomManager(), view.getChartLayout());
    area.mouseClicked(new MouseEvent(area, MouseEvent.MOUSE_CLICKED, 0L, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
  }

  static void press(ChartView view, int keyCode) {
    ChartArea area = view.getChartArea();
    area.keyPressed(new KeyEvent(area, KeyEvent.KEY_PRESSED, 0L, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
  }

  /** A zero zone of the given height at the given location, as the chart area reports it on screen. */
  static IZoneProvider zeroZone(int location, int height) {
    return new IZoneProvider() {
      public int getZeroZoneHeight() {
        return height;
      }

      public int getZeroZoneLocation() {
        return location;
      }
    };
  }
}
