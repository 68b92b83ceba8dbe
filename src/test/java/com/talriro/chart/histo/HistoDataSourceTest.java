/*
 * Checks how HistoDataSource turns rows of a DefaultDataSource into histogram rows under given
 * chart properties. The properties are ChartExample's, wrapped in a dynamic proxy that fixes the
 * class count and continuity per case and forwards every other call. The cases cover continuous
 * rows with fewer values than classes, zero classes reported through the K_HIST_MSG entry rather
 * than an exception, a row without sign flags next to one with them, and keeping the selected row
 * when the source fires a change.
 */
package com.talriro.chart.histo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talriro.chart.base.ChDsChangeEvent;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.DefaultDataRow;
import com.talriro.chart.base.DefaultDataSource;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.example.ChartExample;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The histogram data source over the example's properties, continuous where a case says so. */
class HistoDataSourceTest {

  /** The example's properties in the representation, with the classes given and continuous or not. */
  private static IChartProperties props(int representation, int classes, boolean continuous) {
    ChartExample.ExampleProperties props = new ChartExample.ExampleProperties("histogram", 1 | 4 | 16);
    props.setRepresentation(representation);
    // getClasses and isContinuous are answered from the parameters. Every other interface method
    // is invoked on the wrapped properties, and an InvocationTargetException is unwrapped so a
    // test sees the underlying exception.
    return (IChartProperties) Proxy.newProxyInstance(IChartProperties.class.getClassLoader(),
        new Class<?>[] {IChartProperties.class}, (proxy, method, args) -> {
          if (method.getName().equals("getClasses"))
            return classes;
          if (method.getName().equals("isContinuous"))
            return continuous;
          try {
            return method.invoke(props, args);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
        });
  }

  private static List<IDataPoint> points(double... ys) {
    List<IDataPoint> points = new ArrayList<IDataPoint>();
    for (int i = 0; i < ys.length; i++)
      points.add(new DefaultDataPoint(i, ys[i]));
    return points;
  }

  private static DefaultDataSource source(DefaultDataRow... rows) {
    DefaultDataSource ds = new DefaultDataSource("measurements");
    for (DefaultDataRow row : rows)
      ds.addRow(row);
    return ds;
  }

  @Test
  void continuousRowsWithFewerValuesThanClassesGetAHistogram() {
    // Five values against ten classes still yield a histogram: the test expects 4 points here, and
    // also 4 for five zeros under the log representation.
    HistoDataSource linear = new HistoDataSource(source(ChartExample.rowWithSignFlags("r", points(1, 2, 4, 7, 8))),
        props(IChartProperties.LINEAR_REPREZENTATION, 10, true));
    assertEquals(4, linear.getDataRow("r").getCount());
    HistoDataSource zeros = new HistoDataSource(source(ChartExample.rowWithSignFlags("r", points(0, 0, 0, 0, 0))),
        props(IChartProperties.LOG_REPREZENTATION, 10, true));
    assertEquals(4, zeros.getDataRow("r").getCount());
  }

  @Test
  void zeroClassesGiveTheMessageNotAnException() {
    // All values are negative, the representation is log and there are 0 classes. Row r must be
    // left out of the row names, and its name must appear in the message.
    HistoDataSource hds = new HistoDataSource(source(ChartExample.rowWithSignFlags("r", points(-1, -10, -100))),
        props(IChartProperties.LOG_REPREZENTATION, 0, true));
    assertFalse(hds.getRowNames().contains("r"));
    assertTrue(hds.get(Const.K_HIST_MSG).toString().contains("r"));
  }

  @Test
  void aLaterRowWithoutSignFlagsIsNotComputedWithTheEarlierRowsStrategy() {
    // Row a gets sign flags and row b is a plain DefaultDataRow with the same values. Only a is
    // computed, and the message must end with b's name.
    HistoDataSource hds = new HistoDataSource(source(ChartExample.rowWithSignFlags("a", points(1, 10, 100, 1000)),
        new DefaultDataRow("b", points(1, 10, 100, 1000))), props(IChartProperties.LOG_REPREZENTATION, 2, true));
    assertTrue(hds.getRowNames().contains("a"));
    assertFalse(hds.getRowNames().contains("b"));
    assertTrue(hds.get(Const.K_HIST_MSG).toString().endsWith("b"));
  }

  @Test
  void aChangeOfTheSourceKeepsTheSelectedRowOfADiscreteHistogram() {
    DefaultDataSource ds = source(ChartExample.rowWithSignFlags("r", points(1, 2, 4, 7, 8)));
    HistoDataSource hds = new HistoDataSource(ds, props(IChartProperties.LINEAR_REPREZENTATION, 10, false));
    // Selects row r before the HISTO_INIT change fires. Afterwards r must still be the last row
    // name, and the discrete histogram over ten classes must hold 10 points.
    hds.init("r");
    ds.fireDataSourceChanged(new ChDsChangeEvent(ds, ChDsChangeEvent.ChDsEventType.HISTO_INIT));
    assertEquals("r", hds.getLastRowName());
    assertEquals(10, hds.getDataRow("r").getCount());
  }
}
