/*
 * Checks the tic labels made by Series and the shortened strings from NumberFormatter2. The
 * default locale is set to US before each test and restored after it, and every call also passes
 * its locale explicitly. Labels from 0 to 1 are expected at steps of 0.1, so index 5 is 0.5 and
 * index 10 is 1.
 */
package com.talriro.chart.views;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.talriro.utility.NumberFormatter2;
import com.talriro.utility.StringDouble;

import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TicLabelsTest {

  /**
   * Holds the default locale from before each test until after it.
   */
  private Locale saved;

  @BeforeEach
  void useUsLocale() {
    saved = Locale.getDefault();
    Locale.setDefault(Locale.US);
  }

  @AfterEach
  void restoreLocale() {
    Locale.setDefault(saved);
  }

  @Test
  void linearLabelsComeOutShortest() {
    StringDouble[] labels = Series.makeLabels(0, 1, false, Locale.US);
    assertEquals("0.5", labels[5].getStringValue());
    String[] shortest = NumberFormatter2.getShortestStrings(labels, Locale.US);
    assertEquals(labels.length, shortest.length);
    assertEquals("0", shortest[0]);
    assertEquals("0.5", shortest[5]);
    assertEquals("1", shortest[10]);
    // Trailing zeros and a zero-only fraction are dropped. "1200.250" becomes "1200.25", "-3.00"
    // becomes "-3", and "20" stays as it is.
    assertArrayEquals(new String[] {"20", "1200.25", "-3"}, NumberFormatter2.getShortestStrings(
        new StringDouble[] {new StringDouble("20", 20), new StringDouble("1200.250", 1200.25),
            new StringDouble("-3.00", -3)}, Locale.US));
  }

  @Test
  void logLabelsRejectZeroLimitsWithTheShippedMessage() {
    // A zero minimum on a log scale must throw, with this exact message.
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
        () -> Series.makeLgLabels(0, 100, Locale.US));
    assertEquals("Expected a non-zero minimum on a logarithmic scale. Found min = 0!", e.getMessage());
  }

  @Test
  void labelsKeepTheDecimalMarkOfTheirLocale() {
    // The German locale gives a comma as the decimal mark in both linear and log labels.
    assertEquals("0,5", Series.makeLabels(0, 1, false, Locale.GERMANY)[5].getStringValue());
    assertEquals("0,05", Series.makeLgLabels(0.1, 10, Locale.GERMANY)[0].getStringValue());
  }
}
