/*
 * Opens a ParetoFilterPanel on the pareto view's properties and moves the second and third of the
 * three shown categories to the hidden side with the ">" button. apply is expected to store both
 * as hidden categories in table order and to leave one bar in the pareto count row. A panel built
 * again from the same properties must list those two on its right side.
 */
package com.talriro.chart.views;

import static com.talriro.chart.views.Views.laidOut;
import static com.talriro.chart.views.Views.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talriro.chart.base.IParetoProperties;
import com.talriro.chart.example.ChartExample;
import com.talriro.jfc.utility.TableAddMovePanel;
import com.talriro.jfc.utility.TableAddMovePanelTest;

import java.util.Arrays;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class ParetoFilterPanelTest {

  @Test
  void hiddenCategoriesAreStoredAndLeaveTheParetoBars() throws Exception {
    onEdt(() -> {
      ParetoChartView view = laidOut(new ChartExample().paretoView);
      IParetoProperties props = view.getChartProperties().getParetoProperties();
      ParetoFilterPanel panel = new ParetoFilterPanel(props);
      // The panel's first child is expected to be its add-move panel.
      TableAddMovePanel<?> tamp = (TableAddMovePanel<?>) panel.getComponent(0);
      JTable shown = tamp.getLeftViewPanel();
      assertEquals(3, shown.getRowCount());
      shown.setRowSelectionInterval(1, 2);
      Object second = shown.getValueAt(1, 0);
      Object third = shown.getValueAt(2, 0);
      // Finds the button by its text anywhere in the panel's component tree.
      TableAddMovePanelTest.button(tamp, ">").doClick();

      panel.apply();
      assertEquals(Arrays.asList(second, third), props.getHiddenParetoKeyCategories().getCategories());
      assertEquals(1, view.getDataSource().getDataRow("pareto.count").getCount());

      // opened again, the panel lists the hidden categories on the right
      TableAddMovePanel<?> again = (TableAddMovePanel<?>) new ParetoFilterPanel(props).getComponent(0);
      assertEquals(2, again.getRightViewPanel().getRowCount());
    });
  }
}
