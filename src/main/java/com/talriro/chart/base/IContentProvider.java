package com.talriro.chart.base;

import com.talriro.chart.cursor.CursorPosition;

import java.util.List;

/**
 * A interface for providing data to painter objects.
 *
 */
public interface IContentProvider
{
  /**
   * Data source the painters read from. The name lists below hold row names, the same keys that
   * IDataSource.getRowNames reports and getDataRow accepts, so a painter resolves each name
   * through this source. The remaining getters give one place to reach the shared view state:
   * properties, layout, zoom, scale, grids, scroll range, cursor and transformer.
   */
  public IDataSource getDataSource();
  
  /**
   * @return A list containing left visible row names 
   */
  public List<String> getLeftVisibleRows();

  /**
   * @return A list containing right visible row names 
   */
  public List<String> getRightVisibleRows();

  /**
   * Get the list of dataRowNames for which the cursor is to be shown
   * (as dots).
   * @return Get a list with data row names for which the vertical cursor
   *         to be painted
   */
  public List<String> getCursorRows();
  
  /**
   * Get the list of dataRowNames for which the ticLabels are to be shown
   * @return A list with data row names for which ticLabels to be shown.
   */
  public List<String> getTicLabelsRows();
  
  /**
   * @return The chart properties 
   */
  public IChartProperties getChartProperties();
  
  /**
   * @return The chart layout handler 
   */
  public IChartLayout getChartLayout();
  
  /**
   * Get the zoom manager.
   * @return The zoom manager.
   */
  public ZoomManager getZoomManager();
  
  /**
   * @return The scale controller.
   */
  public IScaleController getScaleController();
  
  /**
   * @return the grid provider
   */
  public IXGridProvider getXGridProvider();

  /**
   * @return the y grid provider
   */
  public IYGridProvider getYGridProvider();

  /**
   * Get the X axis scroll range.
   * The value is (minX, maxX) for the current zoom and reflects the current
   * scroller state.
   * @return the X axis range taken from the scroller
   */
  public ScrollRange getXScrollRange();
  
  /**
   * Set the new scroll range. Usually called when scroller changed (but not always)!
   * @param range The range that shall be set.
   */
  public void setXScrollRange(ScrollRange range);
  
  /**
   * Get the cursor position.
   * @return the cursor position
   */
  public CursorPosition getCursorPosition();
  
  /**
   * Get the transformer object.
   * @return the transformer object
   */
  public ITransformer getTransformer();
  
  /**
   * Set the new tooltip text for current position
   * @param toolTipText
   */
  public void setToolTipText(String toolTipText);
}
