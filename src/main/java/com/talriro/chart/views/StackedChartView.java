package com.talriro.chart.views;

import com.talriro.chart.base.ChartViewEvent;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.base.IEvent;
import com.talriro.chart.base.IScaleController;
import com.talriro.chart.base.ZoomManager;

import javax.swing.event.ChangeEvent;

/**
 * A stacked {@link ChartView} associated with a {@link ParetoChartView}.
 * 
 */
public final class StackedChartView extends CursorChartView {
  
  private static final long serialVersionUID = 1L;
  
  private ParetoChartView paretoChartView;
  
  /**
   * ctor
   * @param anId Id of this chart view
   * @param theDataSource {@link IDataSource}
   * @param theChartProps {@link IChartProperties}
   * @param theScaleController {@link IScaleController}
   * 
   */
  public StackedChartView(final int anId, 
                          final IDataSource theDataSource, 
                          final IChartProperties theChartProps, 
                          final IScaleController theScaleController) 
  {
    // The chart draws from a StackedDataSource wrapped around the given source and properties, and
    // stateChanged casts its data source to that type.
    super(anId, 
          new StackedDataSource(theDataSource, theChartProps), 
          theChartProps, 
          theScaleController);
  }
  
  /**
   * From ChangeListener.
   * {@inheritDoc}
   */
  @Override
  public void stateChanged(ChangeEvent e) {
    super.stateChanged(e);
    
    // Every ChangeEvent reaching this view must implement IEvent, or the cast throws
    // ClassCastException.
    IEvent ev = (IEvent)e;
    
    // The stacked data is recalculated before the relayout below so that the layout sees the new
    // grouping.
    if (ev.getType() == ChartViewEvent.EventType.CHANGE_PARETO_GROUPING) {
      ((StackedDataSource)getDataSource()).calc();
    }
    
    // Relayout based on the new data.
    if (isRelayoutRequired()) {
      relayout();
    }
  }

  /**
   * From ChartView.
   * {@inheritDoc}
   */
  @Override
  public void setAssociatedChart(ChartView anAssociatedChart) {
    // Only a ParetoChartView is accepted here, and any other chart throws ClassCastException.
    paretoChartView = (ParetoChartView)anAssociatedChart;
  }
  
  /**
   * From ChartView.
   * {@inheritDoc}
   */
  @Override
  public ParetoChartView getAssociatedChart() {
    return paretoChartView;
  }
  
  /**
   * From ChartView.
   * {@inheritDoc}
   */
  @Override
  public void centerZoomAroundCursor() {
    // Do nothing
  }

  /**
   * From ChartView.
   * {@inheritDoc}
   */
  @Override
  public void censoredZoomIn(final boolean bothAxis) {
    ZoomManager zm = getZoomManager();
    final IChartProperties chartProps = getChartProperties();
    
    // Only log representation zooms logarithmically. Only the Y axis of the left/bottom scale is
    // zoomed and bothAxis is ignored, while the X limits are read back from the zoom manager.
    boolean isLog = chartProps.getRepresentation() == IChartProperties.LOG_REPREZENTATION;
    zm.zoomInY(Const.Scale.SA_LEFT_BOTTOM, isLog);

    Const.Scale sa = Const.Scale.SA_LEFT_BOTTOM;
    
    setZoomWindow(sa, 
                  zm.getZoomXBegin(sa), 
                  zm.getZoomXEnd(sa), 
                  zm.getZoomYBegin(sa), 
                  zm.getZoomYEnd(sa));
  }

  /**
   * From ChartView.
   * {@inheritDoc}
   */ 
  @Override
  public void censoredZoomOut(final boolean bothAxis) {
    final ZoomManager zm = getZoomManager();
    final IChartProperties chartProps = getChartProperties();
    
    boolean isLog = chartProps.getRepresentation() == IChartProperties.LOG_REPREZENTATION;
    
    // zoomOutY takes its arguments in the opposite order to zoomInY.
    zm.zoomOutY(isLog, Const.Scale.SA_LEFT_BOTTOM);
    
    Const.Scale sa = Const.Scale.SA_LEFT_BOTTOM;
    
    setZoomWindow(sa, 
                  zm.getZoomXBegin(sa), 
                  zm.getZoomXEnd(sa), 
                  zm.getZoomYBegin(sa), 
                  zm.getZoomYEnd(sa));
  }
  
 }
