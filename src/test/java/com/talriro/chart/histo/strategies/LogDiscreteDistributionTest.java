/*
 * Feeds sign-flagged rows to the positive and negative log discrete strategies with the example's
 * properties and sums the resulting histogram. A point whose y is exactly 0 is the zero bar; every
 * other point is a class. In each, the x value is the number of values it holds. The tests then
 * require the lowest class to hold exactly the value 1 and to sit at the middle of its class on a
 * log scale.
 */
package com.talriro.chart.histo.strategies;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.example.ChartExample;
import com.talriro.chart.histo.HistoDataRowHolder;
import com.talriro.chart.histo.IDistribution;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The log discrete strategies as the histogram view calls them, on the example's properties (10 classes). */
class LogDiscreteDistributionTest {

  private static final IChartProperties PROPS = new ChartExample.ExampleProperties("histogram", 1 | 4 | 16);
  /**
   * Spans three decades, 1 to 1000, which is where the 3.0 in the step below comes from.
   */
  private static final double[] DECADES = {1, 2, 5, 10, 20, 50, 100, 200, 500, 1000};

  @Test
  void withoutZerosEveryValueIsCountedFromTheLowestClass() {
    assertClasses(new LogPosDiscreteDistribution(), 1, DECADES, 0);
    assertClasses(new LogNegDiscreteDistribution(), -1, DECADES, 0);
  }

  @Test
  void withZerosTheZeroBarHoldsThemAndTheOthersAreClassed() {
    double[] values = {0, 0, 1, 10, 100, 1000};
    assertClasses(new LogPosDiscreteDistribution(), 1, values, 2);
    assertClasses(new LogNegDiscreteDistribution(), -1, values, 2);
  }

  /** Values 1..1000 times sign: the zero bar holds the zeros, the classes all others, the lowest holding 1. */
  private static void assertClasses(IDistribution strategy, double sign, double[] values, int zeros) {
    List<IDataPoint> points = new ArrayList<IDataPoint>();
    for (int i = 0; i < values.length; i++)
      points.add(new DefaultDataPoint(i, sign * values[i]));
    HistoDataRowHolder histo = strategy.computeDistribution(ChartExample.rowWithSignFlags("r", points), PROPS);
    int counted = 0;
    int zeroBar = 0;
    for (int i = 0; i < histo.getCount(); i++) {
      IDataPoint p = histo.getDataPoint(i);
      // Compares the unboxed y with 0, so only a bar placed exactly at zero counts as the zero
      // bar.
      if (p.getYValue() != null && p.getYValue() == 0)
        zeroBar += p.getXValue().intValue();
      else
        counted += p.getXValue().intValue();
    }
    assertEquals(zeros, zeroBar);
    assertEquals(values.length - zeros, counted);
    // Divides the three decades among the classes, one fewer when a zero bar takes a class. Ten
    // classes and no zeros give a step of 0.3, with the first centre at 10^0.15 ≈ 1.413. With
    // zeros the step is 3/9 and the centre 10^(1/6) ≈ 1.468.
    double step = 3.0 / (PROPS.getClasses() - (zeros > 0 ? 1 : 0));
    // The first class ends at 10^0.3 ≈ 1.995 (or 10^(1/3) ≈ 2.154), so of the values only 1 falls
    // into it.
    assertEquals(1.0, histo.getDataPoint(0).getXValue());
    assertEquals(sign * Math.pow(10, step / 2), histo.getDataPoint(0).getYValue(), 1e-9);
  }
}
