package com.talriro.chart.views.models;

import com.talriro.chart.base.AxisStyle;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartLayout;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IContentProvider;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.views.DoubleStrings;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * This class will be used to calculate and return locations of tic labels on
 * the x axis of a chart view. These locations depend on the size of the chart
 * view and will be recalculated during the resize operations.
 *
 */
public final class XTicLabelsModel {
  /**
   * Value of sinus for the 45 degrees angle.
   */
  private static final double SINUS45 = Math.sin(Math.PI / 4.0);
  /**
   * The <code>IContentProvider</code> is a data model container that provides
   * the content of the elements, contained in the view. Every chart view
   * redraws it's content depending on session modifications. In case of
   * modifications a new <code>IContentProvider</code> should be set to get
   * correct rendering content.
   */
  private IContentProvider contentProvider;
  /**
   * Describes to which axis this tic labels are assigned.
   */
  private Const.Scale scaleAssign = Const.Scale.SA_LEFT_BOTTOM;
  /**
   * All tic locations together with the text labels for the bottom x axis.
   */
  private List<TicElement> bottomTicPositions;
  /**
   * All tic locations together with the text labels for the top x axis.
   */
  private List<TicElement> topTicPositions;
  /**
   * This value is set in the calculateValues method.
   */
  private int tmpY2Extend;
  /**
   * Length in pixels that should be reserved for this axis labels. Value of
   * this field plus extend of the y axis is the x-coordinate of the 0,0 point
   * in the chart view.
   */
  private int yExtend;
  /**
   * Length in pixels that should be reserved for this axis labels. Value of
   * this field plus extend of the x axis is the y-coordinate of the 0,0 point
   * in the chart view.
   */
  private int xExtend;

  /**
   * Constructor.
   *
   * @param theContentProvider
   *          representing the data contained in the view to display.
   */
  public XTicLabelsModel(final IContentProvider theContentProvider,
    final Const.Scale theScaleAssign) {
    if (theContentProvider == null) {
      throw new IllegalArgumentException(
        "theChartView is expected to be not null. Found null!");
    }
    this.contentProvider = theContentProvider;
    this.scaleAssign = theScaleAssign;
    this.bottomTicPositions = new ArrayList<TicElement>();
    this.topTicPositions = new ArrayList<TicElement>();
  }

  /**
   * Sets the scale assignment for this x-axis.
   *
   * @param aScaleAssign
   *          Tells which scale is assigned to this x axis
   */
  public void setScaleAssign(final Const.Scale aScaleAssign) {
    this.scaleAssign = aScaleAssign;
  }

  /**
   * Gets the <code>bottomTicPositions</code> field.
   *
   * @return contains all tic locations together with the text representation
   *         of the x axis.
   */
  public List<TicElement> getBottomTicPositions() {
    return this.bottomTicPositions;
  }

  /**
   * Gets the <code>topTicPositions</code> field.
   *
   * @return contains all tic locations together with the text representation
   *         of the x axis.
   */
  public List<TicElement> getTopTicPositions() {
    return this.topTicPositions;
  }

  /**
   * Gets the tic positions associated with this axis.
   *
   * @return either <code>bottomTicPositions</code> or
   *         <code>topTicPositions</code> depending on the association.
   */
  public List<TicElement> getTicPositions() {
    // Any scale other than SA_LEFT_BOTTOM selects the top list.
    return (this.scaleAssign == Const.Scale.SA_LEFT_BOTTOM) ? bottomTicPositions
      : topTicPositions;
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
   * Gets the y extend field.
   *
   * @return y extend field
   */
  public int getYExtend() {
    return yExtend;
  }

  /**
   * This method will be used from the view object in its paint method.
   *
   * @param ticLabels
   *          labels for all x axes.
   * @param g
   *          The Graphics object to calculate with.
   */
  public void calculateExtends(final DoubleStrings[] ticLabels,
    final Graphics g) {
    // On null or empty input the previous extents are kept. Without labels metadata, outside
    // histograms, they stay at 0.
    if ((ticLabels == null) || (ticLabels.length == 0) || g == null) {
      return;
    }
    this.xExtend = 0;
    this.yExtend = 0;
    IChartProperties chartProps = contentProvider.getChartProperties();
    AxisStyle as = chartProps.getXAxisStyle(this.scaleAssign);
    if (!chartProps.isHistogram() && ((as.getTicLabelsMetadata() == null) ||
      (as.getTicLabelsMetadata().length == 0))) {
      return;
    }
    g.setFont(as.getTicFont());
    FontMetrics fm = g.getFontMetrics();
    // Line height without leading, used for all spacing here and in calcXTicPositions.
    int he = fm.getHeight() - fm.getLeading();
    if (!as.isRot45()) {
      // Rotated labels set xExtend in calculateValues instead.
      this.xExtend = (he / 2) + 5;
    }

    this.tmpY2Extend = 0;
    int wi = 0;
    // The label count of the first entry is the number of label rows, and every entry must have at
    // least that many labels.
    for (int j = 0; j < ticLabels[0].getLabels().length; j++) {
      this.tmpY2Extend = 0;
      for (int i = 0; i < ticLabels.length; i++) {
        wi = fm.stringWidth(ticLabels[i].getLabels()[j]);
        calculateValues(j, wi, as.isRot45(), he);
      }
      if (!as.isRot45()) {
        // Vertical label rows are stacked, so each row's deepest label adds up. Rows whose widest
        // labels are 60 and 30, with he 12, give (60 + 10) + (30 + 12) = 112. Rotated labels only
        // keep a maximum.
        this.yExtend += this.tmpY2Extend;
      }
    }
  }

  /**
   * Calculates the positions of all x axis tic in pixels for a given instance.
   * This class is GUI independent and could be used in the view class or for
   * ex. in a printer session.
   *
   * @param ticLabels
   *          The labels for all registered x tics to calculate the info
   *          elements positions for.
   * @param g
   *          The Graphics object to calculate with.
   */
  public void calcXTicPositions(final DoubleStrings[] ticLabels,
    final Graphics g) {
    // Cleared before the early return, so null or empty input leaves both lists empty.
    this.bottomTicPositions.clear();
    this.topTicPositions.clear();
    if ((ticLabels == null) || (ticLabels.length == 0) || (g == null)) {
      return;
    }
    IChartProperties chartProps = contentProvider.getChartProperties();
    ZoomManager zm = contentProvider.getZoomManager();
    IChartLayout cl = contentProvider.getChartLayout();
    ITransformer transformer = contentProvider.getTransformer();
    AxisStyle as = chartProps.getXAxisStyle(this.scaleAssign);
    g.setFont(as.getTicFont());
    FontMetrics fm = g.getFontMetrics();
    int nrOfTicRows =
      ticLabels[0].getLabels().length; /* number of rows */
    int he = fm.getHeight() - fm.getLeading();
    // Minimum horizontal pixels between shown labels: one text height for vertical labels, one per
    // label row when rotated.
    int allowedDist = as.isRot45() ? nrOfTicRows * he : he;
    Point lastXPt = null;
    Point pt = null;
    /* Max len string for this ticlabels row for 90 degrees labels */
    int maxLenLabel = 0;
    int labelRowOffset = as.isRot45() ? 5 : 0;
    String s = null;

    // Only pt.x is used. The y value is the middle of the zoomed y range, so it lies inside that
    // range.
    double yFake = zm.getZoomYBegin(this.scaleAssign) +
      ((zm.getZoomYEnd(this.scaleAssign) -
      zm.getZoomYBegin(this.scaleAssign)) / 2.0);
    for (int j = 0; j < ticLabels[0].getLabels().length; j++) {
      // Get the offset for this row of labels
      lastXPt = null;
      maxLenLabel = 0;
      for (int i = 0; i < ticLabels.length; i++) {
        if ((ticLabels[i].getValue() < zm.getZoomXBegin(this.scaleAssign)) ||
          (ticLabels[i].getValue() > zm.getZoomXEnd(this.scaleAssign))) {
          continue;
        }
        pt = transformer.getGraphicCoords(ticLabels[i].getValue(),
          yFake, this.scaleAssign, zm, cl);
        // Compared by identity with the sentinel point.
        if (pt == ITransformer.INVALID_GRAPHIC_POINT) {
          continue;
        }

        /* Stop if pt.x > right side */
        if (pt.x > (cl.getDimx1() - (he / 3))) {
          // This ends the whole row, not just this tic, so later tics must not lie further left.
          // ticLabels is expected in ascending value order.
          break;
        }

        // A tic is labelled only if it lies more than allowedDist right of the last labelled one.
        // Skipped tics do not move lastXPt.
        if ((lastXPt == null) || (pt.x > lastXPt.x + allowedDist)) {
          // Tics left of the plot area are skipped without becoming lastXPt.
          if (pt.x < 0) {
            continue;
          }
          s = ticLabels[i].getLabels()[j];
          maxLenLabel =
            calcRotatedTic(s, fm.stringWidth(s), he, j,
              pt.x, maxLenLabel, labelRowOffset);
          lastXPt = pt;
          TicElement elem = null;
          // Create simple tic element
          if (j == 0) {
            if (scaleAssign == Const.Scale.SA_LEFT_BOTTOM) {
              // Bottom strokes start at y 0 and top strokes at getDimy0(). Both are shifted right
              // by getDimx0().
              Point ptTic = new Point(cl.getDimx0() + pt.x, 0);
              elem =
                new TicElement(ptTic, null, null);
              this.bottomTicPositions.add(elem);
            } else {
              Point ptTic = new Point(cl.getDimx0() + pt.x,
                cl.getDimy0());
              elem =
                new TicElement(ptTic, null, null);
              this.topTicPositions.add(elem);
            }
          }
        }
      }
      // The next row starts beyond this one: one text height when rotated, otherwise the longest
      // vertical label of this row.
      labelRowOffset += (as.isRot45() ? he : maxLenLabel);
    }

    // Align the non rotated top labels to the last row's longest label
    for (TicElement tc : topTicPositions) {
      if (tc.isTicStroke()) {
        continue;
      }
      Point p = tc.getPtLabel();
      if (as.isRot45()) {
        continue;
      }
      // maxLenLabel here belongs to the last row only, since it is reset for every row.
      p.x = -maxLenLabel;
    }
  }

  /**
   * Calculates the tic label element for a 90 degrees angled label.
   *
   * @param s
   *          the string label that should be drawn
   * @param wi
   *          the width of the label string in pixels
   * @param he
   *          the height of the label string in pixels
   * @param j
   *          the current row in the ticlabels array
   * @param ptx
   *          the x coordinate of the point that represents the axes start
   *          location in view coordinates
   * @param maxLenLabel
   *          represents the maximal tic length for this tic label row
   * @param labelRowOffset
   *          represents the number of pixels between one tic row and next for
   *          this label.
   * @return the possible new max tic length for this label row, if s is longer
   *         than the one from calls before.
   */
  private int calcRotatedTic(final String s, final int wi, final int he,
    final int j, final int ptx, final int maxLenLabel,
    final int labelRowOffset) {
    IChartProperties chartProps = contentProvider.getChartProperties();
    IChartLayout cl = contentProvider.getChartLayout();
    AxisStyle as = chartProps.getXAxisStyle(this.scaleAssign);
    int newMaxLenLabel = maxLenLabel;
    boolean isRot45 = as.isRot45();
    int x = cl.getDimx0();
    int y = wi;
    if (isRot45) {
      // With ptx 100, getDimx0 50, he 12 and row 0, x = 0.707 * 170 = 120 and y = wi - 98.
      x = (int) (SINUS45 * (ptx + cl.getDimx0() + (he * j) + 20));
      y -= (int) (SINUS45 * (ptx + cl.getDimx0() - (he * j) - 10));
    } else {
      x += (ptx + he / 4);
      // Vertical label depth is the width plus 5 on the first row, or plus one text height on
      // later rows. A 40 px label in row 0 gives 45.
      y += (j == 0 ? 5 : he);
      // Calculate the maximal value for this label
      newMaxLenLabel = newMaxLenLabel < y ? y : newMaxLenLabel;
      // The row offset is added after the maximum is taken, so the returned value measures this
      // row alone.
      y += labelRowOffset;
    }

    // The label point holds -y as its first coordinate and x as its second. The label is added
    // before the stroke of the same tic.
    TicElement elem = new TicElement(null, new Point(-y, x), s);
    if (scaleAssign == Const.Scale.SA_LEFT_BOTTOM) {
      this.bottomTicPositions.add(elem);
    } else {
      this.topTicPositions.add(elem);
    }
    return newMaxLenLabel;
  }

  /**
   * Set the value of <code>tmpY2Extend</code> or the <code>xExtend</code>
   * and <code>yExtend</code> values, dependent from the value of the field
   * <code>is45Axis</code>. For every string in a row of ticlabels one call to
   * this method should be done. After finising the all labels in a row the
   * calculated <code>tmpY2Extend</code> value should be added to the final
   * yExtend value.
   *
   * @param j
   *          the current row in the ticlabels
   * @param wi
   *          the width of the label string
   * @param is45Axis
   *          if set to true this labels are 45 degrees rotated, otherwise
   *          not.
   * @param he
   *          the heigh of the string.
   */
  private void calculateValues(final int j, final int wi,
    final boolean is45Axis, final int he) {
    int strWidth = wi;
    if (!is45Axis) {
      // The first row adds 10 and later rows one text height. Only the row maximum is kept.
      strWidth += (j == 0 ? 10 : he);
      if (this.tmpY2Extend < strWidth) {
        this.tmpY2Extend = strWidth;
      }
    } else {
      // 0.707 stands for SINUS45, and the largest value over all labels is kept. With he 12, row 1
      // and a 100 px label this gives 20 + 12 + 70 = 102.
      if ((20 + he * j + (strWidth * 0.707)) > yExtend) {
        this.yExtend = 20 + he * j + (int) (strWidth * 0.707);
      }
      if (strWidth * 0.707 > this.xExtend) {
        this.xExtend = (int) (strWidth * 0.707) - 10;
      }
    }
  }
}
