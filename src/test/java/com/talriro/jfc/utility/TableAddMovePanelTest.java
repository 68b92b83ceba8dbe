/*
 * Checks TableAddMovePanel with a minimal entry type, and checks the multi-line tool tip UI. Entry
 * returns its key as its only column value and names its column by side, so each table's header
 * shows that table's side. button searches a container tree depth first for a JButton with exactly
 * the given text and returns null if there is none. Other tests use it to press ">" and "<".
 */
package com.talriro.jfc.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talriro.utility.CamVector;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JToolTip;

import org.junit.jupiter.api.Test;

public class TableAddMovePanelTest {

  static class Entry extends DefaultCamTableEntry {
    final String key;

    Entry(String aKey, boolean isLeft) {
      key = aKey;
      setLeft(isLeft);
    }

    @Override
    public String getColumnName(int col) {
      // "Shown" for the left side and "Hidden" for the right side, which the header checks compare
      // against.
      return isLeft() ? "Shown" : "Hidden";
    }

    @Override
    public Object getColumnValue(int col) {
      return key;
    }
  }

  public static JButton button(Container c, String text) {
    for (Component child : c.getComponents()) {
      if (child instanceof JButton && text.equals(((JButton) child).getText()))
        return (JButton) child;
      if (child instanceof Container) {
        JButton b = button((Container) child, text);
        if (b != null)
          return b;
      }
    }
    return null;
  }

  @Test
  void movedEntriesComeBackFromTheRightTableInTableOrderWithTheirSide() {
    TableAddMovePanel<Entry> panel =
        new TableAddMovePanel<Entry>(4, null, new Entry("r", false), new Entry("l", true));
    CamVector<Entry> left = new CamVector<Entry>();
    for (String k : new String[] {"a", "b", "c", "d"})
      left.add(new Entry(k, true));
    CamVector<Entry> right = new CamVector<Entry>();
    right.add(new Entry("x", false));
    panel.setLeftDataVector(left);
    panel.setRightDataVector(right);
    assertEquals("Shown", panel.getLeftViewPanel().getColumnName(0));
    assertEquals("Hidden", panel.getRightViewPanel().getColumnName(0));

    // Selects b and c and moves them right. They must be appended after x in table order with
    // their left flag cleared, leaving a and d on the left.
    panel.getLeftViewPanel().setRowSelectionInterval(1, 2);
    button(panel, ">").doClick();

    CamVector<Entry> hidden = panel.getRightDataVector();
    assertEquals(3, hidden.size());
    assertEquals("x", hidden.get(0).key);
    assertEquals("b", hidden.get(1).key);
    assertEquals("c", hidden.get(2).key);
    assertFalse(hidden.get(1).isLeft());
    assertEquals(2, panel.getLeftViewPanel().getRowCount());
    assertEquals("d", panel.getLeftViewPanel().getValueAt(1, 0));

    // Moves x back. It must land at the end of the left table, as row 2 after a and d.
    panel.getRightViewPanel().setRowSelectionInterval(0, 0);
    button(panel, "<").doClick();
    assertEquals(2, panel.getRightDataVector().size());
    // a, from the vector passed in, must still be marked left.
    assertTrue(left.get(0).isLeft());
    assertEquals("x", panel.getLeftViewPanel().getValueAt(2, 0));
  }

  @Test
  void multiLineTooltipMeasuresAsSeveralLines() {
    TalriRoToolTipUI.setMultilineFormat();
    JToolTip one = new JToolTip();
    one.setTipText("first");
    JToolTip three = new JToolTip();
    three.setTipText("first\nsecond\nthird");
    assertTrue(three.getUI() instanceof TalriRoToolTipUI);
    int lineHeight = three.getFontMetrics(three.getFont()).getHeight();
    // A three-line tip must be at least two line heights taller than a one-line tip. With a line
    // height of 15, that is at least 30 pixels.
    assertTrue(three.getPreferredSize().height - one.getPreferredSize().height >= 2 * lineHeight);
  }
}
