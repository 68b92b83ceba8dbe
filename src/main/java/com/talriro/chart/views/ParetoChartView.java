package com.talriro.chart.views;

import com.talriro.chart.base.ChDsChangeEvent;
import com.talriro.chart.base.ChartViewEvent;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.base.IEvent;
import com.talriro.chart.base.IParetoProperties;
import com.talriro.chart.base.IScaleController;
import com.talriro.chart.base.ITooltipProvider;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.cursor.CursorPosition;
import com.talriro.chart.sync.CursorSynchronizer;
import com.talriro.jfc.utility.OkApplyCancelDialog;
import com.talriro.jfc.utility.SomeUtilities;
import com.talriro.utility.Localizer;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;

/**
 * Bar chart of pareto frequencies with a cumulative percentage row; it zooms only along the value
 * axis and takes no part in cursor synchronization.
 */
public final class ParetoChartView extends ChartView {

    private static final long serialVersionUID = 1L;
    
    private static final String HIDE_SHOW = Localizer.localize(ParetoChartView.class, "mn.pareto_hide_show", "Hide/Show");

    
    // ****************************************************
    //       Variables
    // ****************************************************
  
    private JPopupMenu contextMenu;
    private IParetoProperties paretoProps;
    

    // ****************************************************
    //       Contructor
    // ****************************************************

    public ParetoChartView(int anId, IDataSource theDataSource, IChartProperties theChartProps, 
            IScaleController theScaleController) {
        // The raw source is wrapped first in a StackedDataSource, then in a ParetoDataSource that
        // supplies the frequency row and the cumulative percentage row.
        super(anId, new ParetoDataSource(new StackedDataSource(theDataSource, theChartProps), theChartProps), theChartProps, theScaleController);
        // paretoProps and contextMenu must be set before populateContextMenu, which reads the keys
        // and fills the menu.
        paretoProps = theChartProps.getParetoProperties();
        contextMenu = new JPopupMenu();
        populateContextMenu();
        setChartAreaPopup(contextMenu);
        ITooltipProvider tooltipProvider = new ParetoTooltipProvider();
        setDataPointTooltipProvider(tooltipProvider);
    }


    // ****************************************************
    //       Methods
    // ****************************************************
    
    
    /* (non-Javadoc)
     * @see com.talriro.chart.views.ChartView#calcZoomForMinPointDistance(com.talriro.chart.base.Const.Scale, com.talriro.chart.views.ChartArea)
     */
    protected void calcZoomForMinPointDistance(Const.Scale sa, ChartArea chartArea) {
        IChartProperties chartProps = getChartProperties();
        int minBarWidth = chartProps.getParetoProperties().getMinBarWidth();
        ZoomManager zm = getZoomManager();
        ITransformer transf = getTransformer();
        
        // A point half a data unit inside the window's x begin and y end; its pixel position shows
        // how wide the first bar is drawn.
        IDataPoint dp = new DefaultDataPoint(zm.getZoomXBegin(sa) + 0.5, zm.getZoomYEnd(sa) - 0.5);
        Point p = transf.getGraphicCoords(dp, zm, sa, chartArea.getBounds());
        /* check on startPoint*/
        if (!chartProps.isVertical()) {
            // In the horizontal layout the categories run along y, so the y pixel offset is
            // compared.
            if(p.y < minBarWidth) {
                // Intervals chosen so that half a data unit spans minBarWidth pixels: height 300
                // and minBarWidth 10 give 300 / 20 = 15.
                double nrIntervals = chartArea.getHeight() / (minBarWidth / 0.5);
                zm.changeDistance(nrIntervals, sa, false, false);
            }
        }else {
            if(p.x < minBarWidth) {
                double nrIntervals = chartArea.getWidth() / (minBarWidth / 0.5);
                zm.changeDistance(nrIntervals, sa, true, true);
            }
        }
        
    }
    
    
    /**
     * Receive state changed signals. This can be either from the properties, the subcomponents, the data source, 
     * the chart and so on. We have to update the gui and recalculate if necessary.
     */
    public void stateChanged(ChangeEvent e) {
        
        // The cast assumes every event delivered here implements IEvent; any other ChangeEvent
        // throws ClassCastException.
        IEvent ev = (IEvent)e;
        if (ev.getType() == ChartViewEvent.EventType.CHANGE_ORIENTATION) {
            // A change of orientation swaps the category and value axes, so the old zoom window no
            // longer fits.
            resetZoomLimits();
            setRelayoutRequired();
        }
        
        // The menu is rebuilt first so its checkboxes show the new group-by keys, then the stacked
        // source recomputes.
        if (ev.getType() == ChartViewEvent.EventType.CHANGE_PARETO_GROUPING) {
            // Repopulate the context menu.
            populateContextMenu();
            ((ParetoDataSource)getDataSource()).calc();
            setRelayoutRequired();
        }
        if (ev.getType() == ChartViewEvent.EventType.RESIZE 
                || ev.getType() == ChartViewEvent.EventType.RESET_ZOOM) {
            
            resetZoomLimits();
            setRelayoutRequired();
        }
                
        
        /* Pass it to superclass. */
        super.stateChanged(e);

        /* relayout if necessary  */
        if (isRelayoutRequired()) {
            // Relayout runs after super.stateChanged, so flags set both above and by the
            // superclass are honoured.
            relayout();
        }
    }

    
    /**
     * Force a recalc of the data and a repaint.
     */
    public void dataSourceChanged(ChDsChangeEvent e) {

        // The cache is cleared for every event; zoom and layout are reset only when the change is
        // to be synced to all views.
        clearVisibleRowsCache();
        
        if (e.getEffectType() == ChDsChangeEvent.ChDsEffectType.CHANGE_THIS_AND_SYNC_ALL) {
            resetZoomLimits();
            resetLayout();
            revalidate();
            repaint();
        }
    }


    /**
     * Does nothing, since pareto charts do not participate to cursor synchronization. 
     * @param isAttaching ignored
     */
    public void attachDetachCursorSynchronizer(boolean isAttaching) {
    }
    
    
    /**
     * Rebuilds the menu: one checkbox per pareto key, checked when it is a group-by key, then a
     * separator and the Hide/Show entry. removeAll keeps repeated calls from stacking duplicates.
     */
    private void populateContextMenu() {
        contextMenu.removeAll();
        List keys = paretoProps.getAllKeys();
        Set groupByKeys = paretoProps.getGroupByKeys();
        Iterator it = keys.iterator();
        while(it.hasNext()) {
            Object key = it.next();
            final JMenuItem mi = new JCheckBoxMenuItem(key.toString());
            mi.setSelected(groupByKeys.contains(key));
            contextMenu.add(mi);
            mi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Each item captures its own key and its own checkbox, so it toggles only that
                    // key.
                    paretoProps.setGroupByKey(key, mi.isSelected());
                }
            });
        }
        contextMenu.addSeparator();
        final JMenuItem mi = new JMenuItem(HIDE_SHOW);
        contextMenu.add(mi);
        mi.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               // The cast assumes the parent frame is a JFrame.
               JFrame fr = SomeUtilities.getParentFrame(ParetoChartView.this);
               ParetoFilterPanel pnParetoFilter = new ParetoFilterPanel(paretoProps);
               OkApplyCancelDialog d = new OkApplyCancelDialog(fr, HIDE_SHOW, pnParetoFilter, false);
               d.pack();
               d.setVisible(true);
               // The panel and dialog are disposed as soon as setVisible returns.
               pnParetoFilter.dispose();
               d.dispose();
               pnParetoFilter = null;
               d = null; 
           }
        });
    }


    /**
     * Zoom in along the value axis of the chart.
     * @param bothAxis ignored, only the value axis is zoomed
     */
    public void censoredZoomIn(boolean bothAxis) {
        ZoomManager zm = getZoomManager();
        IChartProperties chartProps = getChartProperties();   
        // isLog is true only for log representation, and only the y-axis zoom receives it.
        boolean isLog = chartProps.getRepresentation() == IChartProperties.LOG_REPREZENTATION;
        
        Const.Scale sa = null;
        // Vertical bars put the value axis on y of the left/bottom scale; horizontal bars put it
        // on x of the right/top scale.
        if(chartProps.isVertical()) {
            sa = Const.Scale.SA_LEFT_BOTTOM;
            zm.zoomInY(sa, isLog);
        }else {
            sa = Const.Scale.SA_RIGHT_TOP;
            zm.zoomInX(sa);
        }
            
        // The window the zoom manager computed is applied again through setZoomWindow, so the view
        // is updated the same way as any other zoom.
        setZoomWindow(sa, zm.getZoomXBegin(sa), zm.getZoomXEnd(sa), zm.getZoomYBegin(sa), zm.getZoomYEnd(sa));
	}
	
    /**
     * Zoom out along the value axis of the chart.
     * @param bothAxis ignored, only the value axis is zoomed
     */
    public void censoredZoomOut(boolean bothAxis) {
        ZoomManager zm = getZoomManager();
        IChartProperties chartProps = getChartProperties();   
        boolean isLog = chartProps.getRepresentation() == IChartProperties.LOG_REPREZENTATION;
        
        Const.Scale sa = null;
        if(chartProps.isVertical()) {
            sa = Const.Scale.SA_LEFT_BOTTOM;
            zm.zoomOutY(isLog, sa);
        }else {
            sa = Const.Scale.SA_RIGHT_TOP;
            zm.zoomOutX(sa);
        }
            
        setZoomWindow(sa, zm.getZoomXBegin(sa), zm.getZoomXEnd(sa), zm.getZoomYBegin(sa), zm.getZoomYEnd(sa));
	}

    /**
     * Zoom to the specified zoom rectangle. zoom rectangle is defined by opposite corners (upper left lower right) 
     * or the axis are inverted (upper right - lower left) in pixel coords.
     * @param zoomRect to define the zoom view space
     * @param lrFlag 
     */
    public void zoom(Rectangle zoomRect, boolean zoomInverseX, int lrFlag) {
        ZoomManager zm = getZoomManager();
        IChartProperties chartProps = getChartProperties();   
        boolean isLog = chartProps.getRepresentation() == IChartProperties.LOG_REPREZENTATION;
        Const.Scale sa = null;
        if(chartProps.isVertical()) {
            sa = Const.Scale.SA_LEFT_BOTTOM;
            // The rectangle is applied along the value axis only; its extent in the category
            // direction is ignored.
            zm.zoomY(sa, getChartArea().getBounds(), zoomRect, 
                    zoomInverseX, getTransformer(), isLog);
        }else {
            sa = Const.Scale.SA_RIGHT_TOP;
            zm.zoomX(sa, getChartArea().getBounds(), zoomRect, 
                    zoomInverseX, getTransformer());
        }
       
        setZoomWindow(sa, zm.getZoomXBegin(sa), zm.getZoomXEnd(sa), zm.getZoomYBegin(sa), zm.getZoomYEnd(sa));
        
    }
    
    
    public void centerZoomAroundCursor() {
        /* Does nothing. */
    }
    
    

    /**
     * Used to communicate with an associated chart.
     * Called to get the associated chart.
     * @return the chart associated
     */
    public ChartView getAssociatedChart() {
        /* Not used. */
        return null;
    }

    
    /**
     * Used to communicate with an associated chart.
     * Called when an associated is set to this ChartView.
     * @param anAssociatedChart ignored
     */
    public void setAssociatedChart(ChartView anAssociatedChart) {
        /* Not used. */
    }

    /**
     * Does not perform any selection.
     * @param key ignored
     * @param value ignored
     * @return always <code>false</code>
     */
    public boolean selectPoint(Object key, Object value) {
        /* Not used. */
        return false;
    }

    
    /**
     * Does nothing, since pareto charts do not participate to cursor synchronization. 
     * @param aCSync ignored
     */
    public void attachCursorSynchronizer(CursorSynchronizer aCSync) {
        /* Not used. */
    }

    /**
     * Not used.
     * @param cp
     */
    public void restoreCursorSelection(CursorPosition cp) {
        /* Not used. */
    }

   
    /**
     * Not used.
     * @param cvSource
     * @param masterCp
     */
    public void synchCursor(IChartView cvSource, CursorPosition masterCp) {
        /* Not used. */
    }

    public void dispose() {
        if(contextMenu != null) {
            // Listeners are stripped from each item while it is still a child; after removeAll the
            // items could no longer be reached through the menu.
            for(int i = 0; i < contextMenu.getComponentCount(); i++) {
                SomeUtilities.removeCompListeners(contextMenu.getComponent(i));
            }
            contextMenu.removeAll();
            SomeUtilities.removeCompListeners(contextMenu);
            contextMenu = null;
        }
        super.dispose();
    }
    
    
}
