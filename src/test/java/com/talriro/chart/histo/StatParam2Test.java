/*
 * Checks StatParam2 built with 5, 2, 0.5 and 10: the test expects the value 5 at x = 5, equal
 * values at 3 and 7, 5 * e^-0.5 at 7 and a smaller value at 9 than at 7.
 */
package com.talriro.chart.histo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StatParam2Test {

  @Test
  void gaussianPeaksAtMeanAndIsSymmetric() {
    StatParam2 sp = new StatParam2(5.0, 2.0, 0.5, 10.0);
    assertEquals(5.0, sp.getValue(5.0), 1e-12);
    assertEquals(sp.getValue(3.0), sp.getValue(7.0), 1e-12);
    assertEquals(5.0 * Math.exp(-0.5), sp.getValue(7.0), 1e-12);
    assertTrue(sp.getValue(9.0) < sp.getValue(7.0));
  }
}
