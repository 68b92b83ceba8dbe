/*
 * Checks ChartAreaAction's key strokes against key events as a component would receive them. Each
 * event is turned into a stroke by KeyStroke.getKeyStrokeForEvent. Keypad plus and shift-equals
 * must zoom in, minus and keypad minus zoom out, Z resets, and minus must not zoom in. The page-up
 * hotkey and the zooming category name are checked as well.
 */
package com.talriro.chart.views;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class ChartAreaActionTest {

  private static boolean matches(ChartAreaAction action, int keyCode, int modifiers, char c) {
    // A KEY_PRESSED event yields a pressed stroke built from key code and modifiers, so the typed
    // character does not affect the match.
    KeyEvent e = new KeyEvent(new JPanel(), KeyEvent.KEY_PRESSED, 0L, modifiers, keyCode, c);
    List<KeyStroke> kss = Arrays.asList(action.getKeyStrokes());
    return kss.contains(KeyStroke.getKeyStrokeForEvent(e));
  }

  @Test
  void zoomAndResetKeysMatchThePressedKeys() {
    assertTrue(matches(ChartAreaAction.ZOOM_IN, KeyEvent.VK_ADD, 0, '+'));
    assertTrue(matches(ChartAreaAction.ZOOM_IN, KeyEvent.VK_EQUALS, KeyEvent.SHIFT_DOWN_MASK, '+'));
    assertTrue(matches(ChartAreaAction.ZOOM_OUT, KeyEvent.VK_MINUS, 0, '-'));
    assertTrue(matches(ChartAreaAction.ZOOM_OUT, KeyEvent.VK_SUBTRACT, 0, '-'));
    assertTrue(matches(ChartAreaAction.RESET_ZOOM, KeyEvent.VK_Z, 0, 'z'));
    assertFalse(matches(ChartAreaAction.ZOOM_IN, KeyEvent.VK_MINUS, 0, '-'));
    assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), ChartAreaAction.GO_A_PAGE_UP.getHotkey());
    assertEquals("Zooming", ChartAreaAction.ZOOM_IN.getCategory().getName());
  }
}
