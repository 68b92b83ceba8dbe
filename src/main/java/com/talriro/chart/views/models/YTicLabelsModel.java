package com.talriro.chart.views.models;

import com.talriro.chart.base.AxisStyle;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.IChartLayout;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IContentProvider;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.views.DoubleStrings;
import com.talriro.utility.StringDouble;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * This class will be used to calculate the locations of tic labels on the y
 * axis of a chart view. These locations depend on the size of the chart view
 * and will be recalculated during the resize operations.
 *
 */
public final class YTicLabelsModel {
  /**
   * The <code>IContentProvider</code> is a data model container that provides
   * the content of the elements, contained in the view. Every chart view
   * redraws it's content depending on session modifications. In case of
   * modifications a new <code>IContentProvider</code> should be set to get
   * correct rendering content.
   */
  private IContentProvider contentProvider;
  /**
   * Describes to which axis these y axis tic labels are assigned.
   */
  private Const.Scale scaleAssign;
  /**
   * Length in pixels that should be reserved for this axis labels. Value of
   * this field plus extend of the x axis is the y-coordinate of the 0,0 point
   * in the chart view.
   */
  private int xExtend = 0;
  /**
   * Holds the resulted width of the label that is longest.
   */
  private int maxWi = 0;
  /**
   * Stores all tic label elements that should be drawn on the left side of the
   * view.
   */
  private List<TicElement> leftTicPositions;
  /**
   * Stores all tic label elements that should be drawn on the right side of
   * the view.
   */
  private List<TicElement> rightTicPositions;

  /**
   * Constructor.
   *
   * @param theContentProvider
   *          representing the data contained in the view to display.
   */
  public YTicLabelsModel(final IContentProvider theContentProvider,
    final Const.Scale theScaleAssign) {
    if (theContentProvider == null) {
      throw new IllegalArgumentException(
        "theChartView is expected to be not null. Found null!");
    }
    this.contentProvider = theContentProvider;
    this.scaleAssign = theScaleAssign;
    this.leftTicPositions = new ArrayList<TicElement>();
    this.rightTicPositions = new ArrayList<TicElement>();
  }

  /**
   * Sets the scale assignment for this y-axis.
   *
   * @param aScaleAssign
   *          Tells which scale is assigned to this y axis
   */
  public void setScaleAssign(final Const.Scale aScaleAssign) {
    this.scaleAssign = aScaleAssign;
  }

  /**
   * @return the <code>leftTicPositions</code> for left axis, and the <code>rightTicPositions</code>
   * for the right axis
   */
  public List<TicElement> getGridLocations() {
      // Any scale other than SA_LEFT_BOTTOM selects the right list.
      return this.scaleAssign == Const.Scale.SA_LEFT_BOTTOM ?
          this.leftTicPositions : this.rightTicPositions;
  }

  /**
   * This value is needed to add respectively draw a vertical bar for x axis if
   * there is a y axis with the name and labels.
   *
   * @return a width in pixels of the longest tic label on the y axis.
   */
  public int getMaxWi() {
    return this.maxWi;
  }

  /**
   * Gets the x extend field.
   *
   * @return x extend field
   */
  public int getXExtend() {
    return xExtend;
  }

  /**
   * Exact calculation of the y axes labels extends.
   *
   * @param yTicLabels
   *          labels for all y axes tic
   * @param g
   *          Graphical object for the graphical environment to calulate with
   */
  public void calculateExtends(final DoubleStrings[] yTicLabels,
    final Graphics g) {
    // Empty input is not rejected and gives an xExtend of 4.
    if ((yTicLabels == null) || (g == null)) {
      return;
    }
    StringDouble[] ticLabels = new StringDouble[yTicLabels.length];
    for (int i = 0; i < yTicLabels.length; i++) {
      ticLabels[i] = yTicLabels[i].toStringDouble();
    }
    IChartProperties chartProps = contentProvider.getChartProperties();
    AxisStyle as = chartProps.getYAxisStyle(this.scaleAssign);
    g.setFont(as.getTicFont());
    FontMetrics fm = g.getFontMetrics();

    this.xExtend = 0;
    int wi = 0;
    for (int i = 0; i < ticLabels.length; i++) {
      wi = fm.stringWidth(ticLabels[i].getStringValue());
      this.xExtend = this.xExtend < wi ? wi : this.xExtend;
    }
    // The widest label plus 4 pixels. Labels of 30 and 42 px give 46.
    this.xExtend += 4;
  }

  /**
   * Calculates the positions of all y axis tic in pixels for a given instance.
   * This class is GUI independent and could be used in the view class or for
   * ex. in a printer session.
   *
   * @param yTicLabels
   *          The labels for all registered y tics to calculate the info
   *          elements positions for.
   * @param bounds
   *          Dimension of the graphics area inside the insets (border) area.
   * @param g
   *          Graphical object for the graphical environment to calulate with
   */
  public void calcYTicPositions(final DoubleStrings[] yTicLabels,
    final Rectangle bounds, final Graphics g) {
    // Cleared before the early return, so invalid input leaves both lists empty.
    this.leftTicPositions.clear();
    this.rightTicPositions.clear();
    if ((yTicLabels == null) || (yTicLabels.length == 0) || (bounds == null) ||
      (g == null)) {
      return;
    }
    StringDouble[] ticLabels = new StringDouble[yTicLabels.length];
    for (int i = 0; i < yTicLabels.length; i++) {
      ticLabels[i] = yTicLabels[i].toStringDouble();
    }
    IChartProperties chartProps = contentProvider.getChartProperties();
    ZoomManager zm = contentProvider.getZoomManager();
    IChartLayout cl = contentProvider.getChartLayout();
    ITransformer transformer = contentProvider.getTransformer();
    AxisStyle as = chartProps.getYAxisStyle(this.scaleAssign);
    g.setFont(as.getTicFont());
    FontMetrics fm = g.getFontMetrics();
    int he = fm.getHeight();
    /* First */
    DefaultDataPoint prevDp = new DefaultDataPoint(0.0, ticLabels[0].
                                      getDoubleValue());
    // The x value of the data point plays no part; only the y coordinate of the result is used.
    Point prevPt = transformer.getGraphicCoords(prevDp,
                                                this.scaleAssign, zm, cl);
    // The baseline is a third of the text height below the tic, so the label sits roughly centred
    // on it.
    int posY = prevPt.y + he / 3;
    String strLabel = ticLabels[0].getStringValue();
    int wi = fm.stringWidth(strLabel);
    this.maxWi = wi + 10;
    // A label whose baseline falls below the bounds is not added, but its tic still counts as
    // prevPt for spacing.
    if (posY <= bounds.height) {
      addElement(bounds, prevPt, posY, strLabel, wi);
    }

    // Rest of points
    DefaultDataPoint dp = new DefaultDataPoint(0.0, 0.0);
    Point pt = null;
    for (int i = 1; i < ticLabels.length; i++) {
      dp.setYValue(ticLabels[i].getDoubleValue());
      pt = transformer.getGraphicCoords(dp, this.scaleAssign, zm, cl);
      // A tic is taken only when it is more than one text height from the last taken tic, so
      // labels do not overlap. Skipped tics leave prevPt unchanged.
      if (Math.abs(prevPt.y - pt.y) > he) {
        // This returns instead of skipping. Later tics are expected to lie higher, so once one
        // comes within half a text height of the top, the rest are dropped.
        if (pt.y < he / 2) {
          return;
        }
        prevPt = pt;
        strLabel = ticLabels[i].getStringValue();
        wi = fm.stringWidth(strLabel);
        // maxWi is the widest label plus 10.
        this.maxWi = this.maxWi < wi + 10 ? wi + 10 : this.maxWi;
        posY = prevPt.y + he / 3;
        if (posY <= bounds.height) {
          addElement(bounds, prevPt, posY, strLabel, wi);
        }
      }
    }
  }

  /**
   * Creates a label element and a simple tic element, and adds them to the
   * list of tic positions for this y axis.
   *
   * @param bounds
   *          The dimensions of the whole view
   * @param prevPt
   *          the previous point with the valid y coordinate on the axe
   * @param posY
   *          the y coordinate of the current tic label
   * @param strShortLabel
   *          the label that should be drawn
   * @param wi
   *          width of the string in pixels
   */
  private void addElement(final Rectangle bounds, final Point prevPt,
    final int posY, final String strShortLabel, final int wi) {
    TicElement elem;
    if (scaleAssign == Const.Scale.SA_LEFT_BOTTOM) {
      // Left axis labels are right-aligned 10 px from the right edge. With width 80 and a 30 px
      // label, x is 40 and the label ends at 70, while the tic is drawn at 75.
      Point ptLabel = new Point(bounds.width - 10 - wi, posY);
      TicElement elem1 =
        new TicElement(null, ptLabel, strShortLabel);
      this.leftTicPositions.add(elem1);
    } else {
      // Right axis labels start 10 px from the left edge, and the tic is drawn at 0.
      Point ptLabel = new Point(10, posY);
      elem = new TicElement(null, ptLabel, strShortLabel);
      this.rightTicPositions.add(elem);
    }
    // Create simple tic element
    if (scaleAssign == Const.Scale.SA_LEFT_BOTTOM) {
      Point ptTick = new Point(bounds.width - Const.TICK_STROKE_LENGTH, prevPt.y);
      elem = new TicElement(ptTick, null, null);
      this.leftTicPositions.add(elem);
    } else {
      Point ptTick = new Point(0, prevPt.y);
      elem = new TicElement(ptTick, null, null);
      this.rightTicPositions.add(elem);
    }
  }
}
