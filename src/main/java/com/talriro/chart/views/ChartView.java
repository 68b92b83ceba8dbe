/*
 * Swing panel that assembles a chart from one chart area and optional axis areas, chosen by bit
 * flags in the chart properties and laid out by a ChartLayout. Zoom limits live in a ZoomManager
 * per scale: they are filled lazily from the scale controller, changed by the zoom, scroll and
 * move methods, and pushed to other views through zoom synchronizers. Layout synchronizers align
 * views during doLayout. The view listens to both its chart properties and its data source, and it
 * caches the names of visible rows until a property change clears them. Subclasses must supply
 * calcZoomForMinPointDistance. dispose undoes the listener and synchronizer registrations made by
 * the constructor and the add methods.
 */
package com.talriro.chart.views;

import com.talriro.chart.base.ChDsChangeEvent;
import com.talriro.chart.base.ChartViewEvent;
import com.talriro.chart.base.Const.Scale;
import com.talriro.chart.base.IChartLayout;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IChartViewListener;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.base.IEvent;
import com.talriro.chart.base.IScaleController;
import com.talriro.chart.base.ITooltipProvider;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.IXGridProvider;
import com.talriro.chart.base.IYGridProvider;
import com.talriro.chart.base.ScrollRange;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.cursor.CursorPosition;
import com.talriro.chart.sync.LayoutSynchronizer;
import com.talriro.chart.sync.ResetSynchronizer;
import com.talriro.chart.sync.Synchronizer;
import com.talriro.chart.sync.ZoomSynchronizer;
import com.talriro.chart.views.transf.LgTransformer;
import com.talriro.chart.views.transf.LinearTransformer;
import com.talriro.chart.views.transf.RotatedTransformer;
import com.talriro.utility.Utilities;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class ChartView 
extends JPanel
implements ChangeListener, IChartViewListener, IChartView {
	private static final long serialVersionUID = 0L;
//---------------------------------------- MEMBERS
	// components
	private ChartArea chartArea;
	private XAxisArea bottomXAxisArea;
	private XAxisArea topXAxisArea;
	private YAxisArea leftYAxisArea;
	private YAxisArea rightYAxisArea;		/* usual eco-charts */
	/**
	 * Created in place of the plain right y-axis and stored in the same right y-axis slot of the
	 * layout.
	 */
	protected YAxisArea rightDeNormYAxisArea;	/* quality-charts (denormalized right y-axis */
	// utilities
	private ChartLayout currentLayout;
	private IChartProperties chartProps;
	private IDataSource dataSource;
	private IScaleController scaleController = null;
	/**
	 * Current zoom limits, kept per scale. initialZM is a copy taken at the end of each lazy
	 * initialization and serves as the reference zoom for centering and for making a point
	 * visible.
	 */
	private ZoomManager zm = null;
	private ZoomManager initialZM = null;
	
	/**
	 * All four lists are built together by createVisibleRowsCache; a null leftVisibleRows means
	 * the cache is empty.
	 */
	private List<String> leftVisibleRows; 		/* cache */
	private List<String> rightVisibleRows;
	private List<String> cursorRows;
	private List<String> ticLabelsRows;

	/**
	 * The view registers itself as an observer on each synchronizer in these lists and on rsync.
	 */
	private Vector<LayoutSynchronizer> lsync;
	private Vector<ZoomSynchronizer> zsync;
	private ResetSynchronizer rsync;
	/**
	 * Stays null until setXScrollRange is called, typically while getXScrollRange is asking the
	 * zoom synchronizers for it.
	 */
	private ScrollRange xScrollRange = null;
	/**
	 * Chosen among the axis areas by priority, falling back to the chart area; both are null when
	 * none of these areas exist.
	 */
	private IXGridProvider xGridProvider;
	private IYGridProvider yGridProvider;

	/**
	 * Built once in the constructor; getTransformer picks one according to representation,
	 * histogram and orientation.
	 */
	private ITransformer linearTransformer;
	private ITransformer logTransformer;
	private ITransformer logRotTransformer;

	/**
	 * Created on the first addChangeListener, so it may be null.
	 */
	private List<ChangeListener> changeListeners = null;
	/**
	 * Untyped key/value store, read and written only through keys, put and get.
	 */
	private Map<Object, Object> hash;

	/**
	 * Set by stateChanged for layout-affecting events and cleared only by relayout; the setter
	 * does not trigger a relayout itself.
	 */
	private boolean relayoutRequired;

	private int id;
	//---------------------------------------- METHODS
	/**
	 * Ctor.
	 * - creates the main chart components: chart area, axis, xGrid, yGrid
	 * @param anId id of the view
	 * @param theDataSource data source
	 * @param theChartProps chart properties
	 * @param theScaleController The scale controller determines the currently visible scale
	 */
	public ChartView(int anId, 
			IDataSource theDataSource, IChartProperties theChartProps,
			IScaleController theScaleController) {
		super();
		// Each of the three arguments is checked before any field is assigned, and a null one
		// throws IllegalArgumentException. Other methods therefore dereference them without checks
		// until dispose clears them.
		if (theDataSource == null) {
			throw new IllegalArgumentException("Expected theDataSource to be not null. Found null!");
		}
		if (theChartProps == null) {
			throw new IllegalArgumentException("Expected theChartProps to be not null. Found null!");
		}
		if (theScaleController == null) {
			throw new IllegalArgumentException("Expected theScaleController to be not null. Found null!");
		}
		
		this.id = anId;
		this.scaleController = theScaleController;
		this.dataSource = theDataSource;
		this.chartProps = theChartProps;
		// Both registrations are undone in dispose; without that, the properties and data source
		// would keep calling this view.
		this.chartProps.addChangeListener(this);
		this.dataSource.addChartViewListener(this);
		
		this.lsync = new Vector<LayoutSynchronizer>(2);
		this.zsync = new Vector<ZoomSynchronizer>(2);
		this.zm = new ZoomManager();
		this.hash = new HashMap<Object, Object>();
		// createComponents reads the area flags and the name from chartProps, so it must follow
		// that assignment. It must also precede the ZONE_PROVIDER put, which hands over chartArea
		// (null when the chart area flag is clear).
		createComponents();
		
		linearTransformer = new LinearTransformer();
		logTransformer = new LgTransformer();
		// The rotated transformer wraps the same log instance, so the zone provider set just below
		// applies to both.
		logRotTransformer = new RotatedTransformer(logTransformer);
		
		// the chart area acts as zone provider of the log transformer
		logTransformer.put(LgTransformer.ZONE_PROVIDER, chartArea);		
		
		Utilities.disableDoubleBufferingOf(this);
	}

	public int getId() {
		return this.id;
	}	
	
	public void setAssociatedChart(ChartView anAssociatedChart) {
	}

	public ChartView getAssociatedChart() {
		return null;
	}
	
	/**
	 * Reads the area flags once and creates a component for each set flag. Example: flags for
	 * bottom x-axis, left y-axis and chart area make the bottom axis the x grid provider and the
	 * left axis the y grid provider. The chart area supplies grids only for a direction that has
	 * no axis. The order of add calls fixes the child order in this panel.
	 */
	private void createComponents() {
		currentLayout = new ChartLayout();

		int areaFlags = chartProps.getAreaFlags();
		// chartProps is already assigned here, so this is the name from the chart properties, not
		// Swing's component name.
		String strChartName = this.getName();
		boolean isBottomXAxis = (areaFlags & IChartProperties.HAS_BOTTOM_X_AXIS) != 0;
		boolean isTopXAxis = (areaFlags & IChartProperties.HAS_TOP_X_AXIS) != 0;
		boolean isLeftYAxis = (areaFlags & IChartProperties.HAS_LEFT_Y_AXIS) != 0;
		boolean isRightYAxis = (areaFlags & IChartProperties.HAS_RIGHT_Y_AXIS) != 0;
		boolean isNormRightYAxis = (areaFlags & IChartProperties.HAS_NORM_RIGHT_Y_AXIS) != 0;

		/* AxisArea */
		if (isBottomXAxis) {
			bottomXAxisArea = new XAxisArea(this, Scale.SA_LEFT_BOTTOM);
			bottomXAxisArea.setName(strChartName + "_BottomXAxis");
			add(bottomXAxisArea);
			xGridProvider = bottomXAxisArea;
			this.currentLayout.setBottomXAxisArea(bottomXAxisArea);
		}
		if (isTopXAxis) {
			topXAxisArea = new XAxisArea(this, Scale.SA_RIGHT_TOP);
			topXAxisArea.setName(strChartName + "_TopXAxis");
			add(topXAxisArea);
			// The bottom axis stays the x grid provider when both flags are set, as in
			// addRemoveComponent.
			if (xGridProvider == null) {
				xGridProvider = topXAxisArea;
			}
			this.currentLayout.setTopXAxisArea(topXAxisArea);
		}
		if (isLeftYAxis) {
			leftYAxisArea = new YAxisArea(this, Scale.SA_LEFT_BOTTOM);
			leftYAxisArea.setName(strChartName + "_LeftYAxis");
			add(leftYAxisArea);
			yGridProvider = leftYAxisArea;
			this.currentLayout.setLeftYAxisArea(leftYAxisArea);
		}
		// Because of the else-if, at construction a set HAS_RIGHT_Y_AXIS flag wins and the
		// de-normalized axis is not created even if its flag is set too.
		if (isRightYAxis) {
			rightYAxisArea = new YAxisArea(this, Scale.SA_RIGHT_TOP);
			rightYAxisArea.setName(strChartName + "_RightYAxis");
			add(rightYAxisArea);
			if (yGridProvider == null) {
				yGridProvider = rightYAxisArea;
			}			
			this.currentLayout.setRightYAxisArea(rightYAxisArea);
		} else if (isNormRightYAxis) {
			rightDeNormYAxisArea = new DeNormalizedYAxisArea(this, Scale.SA_RIGHT_TOP);
			rightDeNormYAxisArea.setName(strChartName + "_NormRightYAxis");
			add(rightDeNormYAxisArea);
			if (yGridProvider == null) {
				yGridProvider = rightDeNormYAxisArea;
			}			
			this.currentLayout.setRightYAxisArea(rightDeNormYAxisArea);
		}
		
		/* ChartArea */
		if ((areaFlags & IChartProperties.HAS_CHART_AREA) != 0) {
			// The chart area is added after the axes and is used for grids only when no axis
			// claimed a direction.
			chartArea = new ChartArea(this);
			chartArea.setName("-ChartArea");
			this.currentLayout.setChartArea(chartArea);
			add(chartArea);
			if (xGridProvider == null) {
				xGridProvider = chartArea;
			}
			if (yGridProvider == null) {
				yGridProvider = chartArea;
			}
		}
	}
	
	/**
	 *	Adds or removes components if viewProperties has changed:
	 *  add/remove axes if appropriate flags have been changed
	 */
	protected void addRemoveComponent() {
		// For each area, the field is compared with its flag. A field that exists with its flag
		// cleared is removed from the panel and the layout. A missing field with its flag set is
		// created and added. Otherwise it is left as it is, so repeated calls with unchanged flags
		// do nothing.
		int areaFlags = this.chartProps.getAreaFlags();
		boolean isBottomXAxis = (areaFlags & IChartProperties.HAS_BOTTOM_X_AXIS) != 0;
		boolean isTopXAxis = (areaFlags & IChartProperties.HAS_TOP_X_AXIS) != 0;
		boolean isLeftYAxis = (areaFlags & IChartProperties.HAS_LEFT_Y_AXIS) != 0;
		boolean isRightYAxis = (areaFlags & IChartProperties.HAS_RIGHT_Y_AXIS) != 0;
		boolean isDeNormRightYAxis = (areaFlags & IChartProperties.HAS_NORM_RIGHT_Y_AXIS) != 0;
		
		if (this.bottomXAxisArea != null && !isBottomXAxis) {
			remove(this.bottomXAxisArea);
			this.bottomXAxisArea = null;
			this.currentLayout.setBottomXAxisArea(null);
		} else if (this.bottomXAxisArea == null && isBottomXAxis) {
			this.bottomXAxisArea = new XAxisArea(this, Scale.SA_LEFT_BOTTOM);
			this.currentLayout.setBottomXAxisArea(this.bottomXAxisArea);
			add(this.bottomXAxisArea);
		}
		
		if (this.topXAxisArea != null && !isTopXAxis) {
			remove(this.topXAxisArea);
			this.topXAxisArea = null;
			this.currentLayout.setTopXAxisArea(null);
		} else if (this.topXAxisArea == null && isTopXAxis){
			this.topXAxisArea = new XAxisArea(this, Scale.SA_RIGHT_TOP);
			this.currentLayout.setTopXAxisArea(this.topXAxisArea);
			add(this.topXAxisArea);
		}
		
		if (this.leftYAxisArea != null && !isLeftYAxis) {
			remove(this.leftYAxisArea);
			this.leftYAxisArea = null;
			this.currentLayout.setLeftYAxisArea(null);
		} else if (this.leftYAxisArea == null && isLeftYAxis){
			this.leftYAxisArea = new YAxisArea(this, Scale.SA_LEFT_BOTTOM);
			this.currentLayout.setLeftYAxisArea(this.leftYAxisArea);
			add(this.leftYAxisArea);
		}
		
		if (this.rightYAxisArea != null && !isRightYAxis) {
			remove(this.rightYAxisArea);
			this.rightYAxisArea = null;
			this.currentLayout.setRightYAxisArea(null);
		} else if (this.rightYAxisArea == null && isRightYAxis) {
			this.rightYAxisArea = new YAxisArea(this, Scale.SA_RIGHT_TOP);
			this.currentLayout.setRightYAxisArea(this.rightYAxisArea);
			add(this.rightYAxisArea);
		}

		// Unlike createComponents, this step does not exclude the plain right axis, and both write
		// the layout's single right y-axis slot. The cursor synchronizer is detached on removal
		// and attached once the new axis is in the layout.
		if (this.rightDeNormYAxisArea != null && !isDeNormRightYAxis) {
			remove(this.rightDeNormYAxisArea);
			this.attachDetachCursorSynchronizer(false);
			this.rightDeNormYAxisArea = null;
			this.currentLayout.setRightYAxisArea(null);
		} else if (this.rightDeNormYAxisArea == null && isDeNormRightYAxis) {
			this.rightDeNormYAxisArea = new DeNormalizedYAxisArea(this, Scale.SA_RIGHT_TOP);
			this.currentLayout.setRightYAxisArea(this.rightDeNormYAxisArea);
			this.attachDetachCursorSynchronizer(true);
			add(this.rightDeNormYAxisArea);
		}
		
		/* Update xGridProvider, yGridProvider */
		if (this.bottomXAxisArea != null) {
			xGridProvider = this.bottomXAxisArea;
		} else if (this.topXAxisArea != null) {
			xGridProvider = this.topXAxisArea;
		} else {
			xGridProvider = this.chartArea;
		}
		if (this.leftYAxisArea != null) {
			yGridProvider = this.leftYAxisArea;
		} else if (this.rightYAxisArea != null) {
			yGridProvider = this.rightYAxisArea;
		} else if (this.rightDeNormYAxisArea != null) {
			yGridProvider = this.rightDeNormYAxisArea;
		} else {
			yGridProvider = this.chartArea;
		}
	}

	/**
	 * register the chart area popup menu
	 */
	public void setChartAreaPopup(JPopupMenu newPopupMenu) {
		// Pattern shared by the register methods below: when the flag is clear the call does
		// nothing, and when the flag is set but the component is missing it throws
		// IllegalStateException.
		if ((chartProps.getAreaFlags() & IChartProperties.HAS_CHART_AREA) != 0) {
			if (chartArea == null) {
				throw new IllegalStateException("Expected chartArea not null. Found null!");
			}
			chartArea.setPopup(newPopupMenu);
		}
	}
	
	/**
	 * register the bottom x axis area popup menu
	 */
	public void setBottomXAreaPopup(JPopupMenu newPopupMenu) {
		if ((chartProps.getAreaFlags() & IChartProperties.HAS_BOTTOM_X_AXIS) != 0) {
			if (bottomXAxisArea == null) {
				throw new IllegalStateException("Expected bottomXAxisArea not null. Found null!");
			}
			bottomXAxisArea.setPopup(newPopupMenu);
		}
	}
	
	
	/**
	 * register the action to be invoked at a mouse click on any data point
	 */
	public void setDataPointAction(AbstractAction anAction) {
		if ((chartProps.getAreaFlags() & IChartProperties.HAS_CHART_AREA) != 0) {
			if (chartArea == null) {
				throw new IllegalStateException("Expected chartArea not null. Found null!");
			}
			chartArea.setDataPointAction(anAction);
		}
	}
	
	/**
	 * register the chart area left mouse action
	 */
	public void setChartAreaAction(AbstractAction anAction) {
		if ((chartProps.getAreaFlags() & IChartProperties.HAS_CHART_AREA) != 0) {
			if (chartArea == null) {
				throw new IllegalStateException("Expected chartArea not null. Found null!");
			}
			chartArea.setMouseLeftAction(anAction);
		}
	}

	/**
	 * register the data point tooltip provider
	 */
	public void setDataPointTooltipProvider(ITooltipProvider tooltipProvider) {
		if ((chartProps.getAreaFlags() & IChartProperties.HAS_CHART_AREA) != 0) {
			if (chartArea == null) {
				throw new IllegalStateException("Expected chartArea not null. Found null!");
			}
			chartArea.setTooltipProvider(tooltipProvider);
		}
	}

	/**
	 * register the bottom x axis left mouse action
	 */
	public void setBottomXAreaAction(AbstractAction anAction) {
		if ((chartProps.getAreaFlags() & IChartProperties.HAS_BOTTOM_X_AXIS) != 0) {
			if (bottomXAxisArea == null) {
				throw new IllegalStateException("Expected bottomXArea not null. Found null!");
			}
			bottomXAxisArea.setMouseLeftAction(anAction);
		}
	}
	/**
	 * register the left y axis left mouse action
	 */
	public void setLeftYAreaMouseLeftAction(AbstractAction anAction) {
		if ((chartProps.getAreaFlags() & IChartProperties.HAS_LEFT_Y_AXIS) != 0) {
			if (leftYAxisArea == null) {
				throw new IllegalStateException("Expected leftYArea not null. Found null!");
			}
			leftYAxisArea.setMouseLeftAction(anAction);
		}
	}
	  
	/**
	 * register the left y axis right mouse action
	 */
	public void setLeftYAreaMouseRightAction(AbstractAction anAction) {
		
		if ((chartProps.getAreaFlags() & IChartProperties.HAS_LEFT_Y_AXIS) != 0) {
			if (leftYAxisArea == null) {
				throw new IllegalStateException("Expected leftYArea not null. Found null!");
			}
			leftYAxisArea.setMouseRightAction(anAction);
		}
	}

	public void setToolTipText(String text) {
		// Only the chart area receives the text; without a chart area the call is ignored and the
		// panel's own tooltip is left unchanged.
		if (chartArea != null)
			chartArea.setToolTipText(text);
	}

	public String getName() {
		// The fallback covers chartProps being null, which happens before the constructor assigns
		// it and after dispose.
		return (chartProps != null)
			? chartProps.getName()
			: super.getName();
	}	
	
	//---------------------------------------- SETTER & GETTER
	public IDataSource getDataSource() {
		return this.dataSource;
	}

	public IChartProperties getChartProperties() {
		return this.chartProps;
	}

	public IScaleController getScaleController() {
		return this.scaleController;
	}

	public IChartLayout getChartLayout() {
		return currentLayout;
	}
	
	public ZoomManager getZoomManager() {
		// Lazily fills both scales, X and Y, before handing out the manager. initZoom returns at
		// once for a scale the manager already reports as calculated.
		this.initZoom(Scale.SA_LEFT_BOTTOM, true, true);
		this.initZoom(Scale.SA_RIGHT_TOP, true, true);
		return zm; 
	}
	public IXGridProvider getXGridProvider() {
		return this.xGridProvider;
	}
	public IYGridProvider getYGridProvider() {
		return this.yGridProvider;
	}	
	public ITransformer getTransformer() {
		// Linear representation, or a view without a chart area, always maps linearly. Otherwise
		// vertical histograms use the rotated log transformer.
		if (chartProps.getRepresentation() == IChartProperties.LINEAR_REPREZENTATION 
				|| this.chartArea == null) {
			return linearTransformer;
		} else {
			if (chartProps.isHistogram()) {
				return chartProps.isVertical() ? logRotTransformer : logTransformer;
			} else {
				return logTransformer;
			}
		}
	}
	//---------------------------------------- CHANGE LISTENER
	public void addChangeListener(ChangeListener listener) {
		if (changeListeners == null) {
			changeListeners = new ArrayList<ChangeListener>();
		}
		// Duplicates are ignored through List.contains, so a listener is notified at most once per
		// event.
		if (!changeListeners.contains(listener)) {
			changeListeners.add(listener);
		}
	}
	public void removeChangeListener(ChangeListener listener) {
		// Nothing to remove when no listener was ever added.
		if (changeListeners == null) {
			return;
		}
		changeListeners.remove(listener);
	}
	//---------------------------------------- SYNCHRONIZATION
	public void addLayoutSynchronizer(LayoutSynchronizer newLsync) {
		if (newLsync == null) {
			throw new IllegalArgumentException("Expected newLsync not null. Found null!");
		}
		// The synchronizer is stored first and this view then becomes its observer;
		// removeLayoutSynchronizer reverses both steps.
		lsync.addElement(newLsync);
		newLsync.addObserver(this);
	}
	public void removeLayoutSynchronizer(LayoutSynchronizer lSynchron) {
		if (lSynchron != null) {
			lSynchron.removeObserver(this);
			lsync.remove(lSynchron);
		}
	}
	/**
	 * Iterator.remove deletes each element while iterating without a
	 * ConcurrentModificationException. Used by dispose.
	 */
	private void removeAllLayoutSynchonizers() {
		Iterator<LayoutSynchronizer> it = lsync.iterator();
		LayoutSynchronizer lSynchron = null;
		while (it.hasNext()) {
			lSynchron = it.next();
			lSynchron.removeObserver(this);
			it.remove();
		}
	}
	public void addZoomSynchronizer(ZoomSynchronizer newZsync) {
		if (newZsync == null) {
			throw new IllegalArgumentException("Expected newZsync not null. Found null!");
		}
		zsync.addElement(newZsync);
		newZsync.addObserver(this);
	}
	public void removeZoomSynchronizer(ZoomSynchronizer zSynchron) {
		if (zSynchron != null) {
			zSynchron.removeObserver(this);
			zsync.remove(zSynchron);
		}
	}
	public void removeAllZoomSynchronizers() {
		Iterator<ZoomSynchronizer> it = zsync.iterator();
		ZoomSynchronizer zSynchron = null;
		while (it.hasNext()) {
			zSynchron = it.next();
			zSynchron.removeObserver(this);
			it.remove();
		}
	}
	
	//--------------------------------------------------------------------------
	// CURSOR POSITION MANAGEMENT
	public void setCursorPosition(CursorPosition cp) {
		boolean hasChartArea = (chartProps.getAreaFlags() & IChartProperties.HAS_CHART_AREA) != 0;
		// Without the chart area flag the cursor is silently ignored.
		if (!hasChartArea) {
			return;
		}
		if (chartArea == null) {
			throw new IllegalStateException("Expected chartArea not null. Found null!");
		}
		chartArea.setCursor(cp);
	}
	
	public CursorPosition getCursorPosition() {
		boolean hasChartArea = (chartProps.getAreaFlags() & IChartProperties.HAS_CHART_AREA) != 0;
		if (hasChartArea) {
			if (chartArea == null) {
				throw new IllegalStateException("Expected chartArea not null. Found null!");
			}
			return chartArea.getCursorPosition();
		} else {
			CursorPosition cp = new CursorPosition(this);
			return cp;
		}
	}
	
	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	private void syncLayout(int type) {
		LayoutSynchronizer ls = null;
		for (int i=0; i<lsync.size(); i++) {
			ls = lsync.elementAt(i);
			if (ls.type == type) {
				ls.synchronizeLayout(this);
			}
		}
	}
	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	public void syncZoom(int lrFlag) {
		ZoomSynchronizer zs = null;
		for (int i=0; i<zsync.size(); i++) {
			zs = zsync.elementAt(i);
			zs.sync(lrFlag, this);
		}
	}

	//--------------------------------------------------------------------------
	public void setResetSynchronizer(ResetSynchronizer theResetSynchcronizer) {
		// A later call detaches this view from the previous synchronizer first.
		if (rsync != null) {
			rsync.removeObserver(this);
		}
		rsync = theResetSynchcronizer;
		rsync.addObserver(this);
	}
	
	//--------------------------------------------------------------
	// ZOOM
	
	/** 
	 * Reset zoom limits (do not change the current zoom factor)
	 */
	public void resetZoomLimits() {
		// Only the limits are reset. The layout is reset and a repaint is queued, without
		// revalidate and without notifying zoom synchronizers.
		zm.resetZoomLimits();
		resetLayout();
		repaint();
	}
	/**
	 * Initialize zoom limits 
	 */
	private void initZoom(Scale sa, boolean doX, boolean doY) {
		if (zm.isCalculated(sa)) {
			return; /* initialized */
		}
		// set zoom limits
		scaleController.scale(this, sa, doX, doY);

		if (doX) {
			zm.setZoomXBegin(sa, scaleController.getMinX());
			zm.setZoomXEnd(sa, scaleController.getMaxX());
			zm.setZoomXValid(sa, !scaleController.isXDefault());
		}
		if (doY) {
			zm.setZoomYBegin(sa, scaleController.getMinY());
			zm.setZoomYEnd(sa, scaleController.getMaxY());
			zm.setZoomYValid(sa, !scaleController.isYDefault());
		}
		
		calcZoomForMinPointDistance(sa, this.chartArea);
		this.initialZM = new ZoomManager(this.zm);
	}

	protected abstract void calcZoomForMinPointDistance(
		Scale sa, ChartArea cursorArea);

	/** Zooms into the given rectangle of the chart area.
	 *  @param zoomInverseX true if in drawing direction the x-coords decrease; i.e to left.
	 */
	public void zoom(Rectangle zoomRect, boolean zoomInverseX, int lrFlag) {
		// Needs a chart area: its bounds map the pixel rectangle into data coordinates with the
		// current transformer. Synchronization runs last so that other views copy the already
		// updated zoom.
		zm.zoom(this.chartArea.getBounds(), zoomRect, zoomInverseX, lrFlag, getTransformer());
		this.chartArea.evaluateZeroZoneVisibility(zoomRect);
		relayout();
		syncZoom(lrFlag);
	}
	/** Applies the given zoom window to the given scale.
	 * @param xBegin minimal X value 
	 * @param xEnd maximal X value
	 * @param yBegin minimal Y value 
	 * @param yEnd maximal Y value 
	 */
	public void setZoomWindow(Scale sa,
			double xBegin, double xEnd, 
			double yBegin, double yEnd) {
		// Unlike zoom, this does not call syncZoom, so synchronized views are not notified. It
		// also leaves relayoutRequired unchanged.
		zm.apply(sa, xBegin, xEnd, yBegin, yEnd);
		currentLayout.reset();
		/* Below, one must adjust scroll positions */
		if ((chartProps.getAreaFlags() & IChartProperties.HAS_BOTTOM_X_AXIS) != 0 
		    && bottomXAxisArea != null) {
			bottomXAxisArea.adjustScrollBarFromZoomLimits();
		}
		if (chartArea != null) {
			chartArea.invalidateBaseLayer();
		}
		revalidate();
		repaint();
	}
	
	
	public void moveZoomWindowHorizontal(boolean left) {

		// The controller is rescaled for X only on the left/bottom scale, so the move is computed
		// against the current data range.
		this.scaleController.scale(this, Scale.SA_LEFT_BOTTOM, true, false);
		zm.moveHorizontal(Scale.SA_LEFT_BOTTOM, this.scaleController, left);
		relayout();
		syncZoom(ZoomSynchronizer.ZOOM_BOTH);
	}
	
	public void moveZoomWindowVertical(boolean up) {

		this.scaleController.scale(this, Scale.SA_LEFT_BOTTOM, false, true);
		zm.moveVertical(Scale.SA_LEFT_BOTTOM, this.scaleController, up);
		relayout();
		syncZoom(ZoomSynchronizer.ZOOM_BOTH);
	}
	
	public void zoomOut(boolean bothAxis) {
		// The zoom manager is told whether its Y axis is logarithmic.
		zm.zoomOut(bothAxis, isYLog());
		 
		relayout();
		syncZoom(ZoomSynchronizer.ZOOM_BOTH);
	}
	
	public void zoomIn(boolean bothAxis) {
		// Same flow as zoomOut, with the zoom factor applied inwards.
		zm.zoomIn(bothAxis, isYLog());
		relayout();
		syncZoom(ZoomSynchronizer.ZOOM_BOTH);
	}

	/**
	 * Whether the Y axis is logarithmic: in log representation, but for a vertical histogram,
	 * whose log axis is X.
	 */
	private boolean isYLog() {
		return chartProps.getRepresentation() == IChartProperties.LOG_REPREZENTATION && !(chartProps.isHistogram() && chartProps.isVertical());
	}

	/**
	 * Passes straight through to the uncensored variant.
	 */
	public void censoredZoomIn(boolean bothAxis) {
		zoomIn(bothAxis);
	}

	public void censoredZoomOut(boolean bothAxis) {
		zoomOut(bothAxis);
	}
	
	public void centerZoomAroundCursor() {		
		// Reads the cursor from the chart area, so a chart area must exist.
		CursorPosition cp = this.chartArea.getCursorPosition();
		// An invalid cursor, or one on the right/top scale, leaves the zoom unchanged: centering
		// acts on the left/bottom scale only.
		if (!cp.isValid() || cp.getScaleAssign() != Scale.SA_LEFT_BOTTOM) {
			return;
		}
		boolean isLog = isYLog();
		// initialZM is handed over as the reference zoom for centering. In log mode the adjusted
		// zoom rectangle is then used to decide whether the zero zone is visible.
		zm.center(cp.getDp(), cp.getScaleAssign(), isLog, this.initialZM);
		if (isLog) {
			Rectangle zoomRect = zm.adjust(cp.getScaleAssign(), this.chartArea.getBounds(), getTransformer());
			this.chartArea.evaluateZeroZoneVisibility(zoomRect);
		}
		relayout();
		syncZoom(ZoomSynchronizer.ZOOM_BOTH);		
	}
	
	protected void makePointVisible(IDataPoint dp, Scale sa) {
		// Acts on the left/bottom scale only, as the right zoom window supports neither.
		if (sa != Scale.SA_LEFT_BOTTOM) {
			return;
		}
		boolean isLog = isYLog();
		// Same flow as centerZoomAroundCursor, but for an arbitrary data point.
		zm.makePointVisible(dp, sa, isLog, this.initialZM);
		if (isLog) {
			Rectangle zoomRect = zm.adjust(sa, this.chartArea.getBounds(), getTransformer());
			this.chartArea.evaluateZeroZoneVisibility(zoomRect);
		}
		relayout();
		syncZoom(ZoomSynchronizer.ZOOM_BOTH);		
	}
	
	public void scrollZoomWindow(double percentage) {
		// The range may be null when no synchronizer supplies one, and it is passed to the zoom
		// manager as it is.
		ScrollRange sr = getXScrollRange();
		zm.scroll(Scale.SA_LEFT_BOTTOM, sr, percentage);
		relayout();
		syncZoom(ZoomSynchronizer.ZOOM_BOTH);
	}

	public void setXScrollRange(ScrollRange xSR) {
		this.xScrollRange = xSR;	
	}
	/**
	 * May return null, if no zoom synchronizer provides the scroll range
	 */
	public ScrollRange getXScrollRange() {
		if (xScrollRange == null) {			
			/* not set yet */
			ZoomSynchronizer zs = null;
			for (int i=0; i<zsync.size(); i++) {
				zs = zsync.elementAt(i);
				zs.syncXScrollRange();
			}
		}
		return xScrollRange; /* may be null */
	}
	
	/** actual size */
	public void doLayout() {
		// The order matters. The preferred size is cleared and recalculated for the current size,
		// synchronized views are aligned (vertical, then horizontal), and only then are the bounds
		// applied to the children.
		this.currentLayout.resetPrefSize();
		this.currentLayout.calculateLayout(this.getSize());
		syncLayout(Synchronizer.SYNC_VERTICAL);
		syncLayout(Synchronizer.SYNC_HORIZONTAL);
		this.currentLayout.doLayout();
	}
	
	/** resets the layout and invalidates the base layer of the chart area */
	protected void resetLayout() {
		// Resetting the layout alone is not enough: the chart area's base layer also has to be
		// invalidated so its cached drawing is rebuilt with the new zoom.
		currentLayout.reset();
		if (chartArea != null) {
			chartArea.invalidateBaseLayer();
		}
	}
	
	protected boolean isRelayoutRequired() {
		return relayoutRequired;
	}
	
	protected void setRelayoutRequired() {
		relayoutRequired = true;
	}
	
	protected void relayout() {
		// The layout is reset and Swing is asked to lay out and repaint again; the
		// pending-relayout flag is then cleared.
		resetLayout();
		revalidate();
		repaint();
		relayoutRequired = false;
	}
	
	public Dimension getPreferredSize() {
		// Preferred and minimum size are the same value, computed by the layout.
		return currentLayout.getMinPrefSize();
	}

	public Dimension getMinimumSize() {
		return currentLayout.getMinPrefSize();
	}

	
	//--------------------------------------------------------------------------
	// CACHE
	public List<String> getTicLabelsRows() {
		// Each getter builds the cache on demand, so the first call after clearVisibleRowsCache
		// scans the data source again.
		createVisibleRowsCache();
		return ticLabelsRows;
	}
	
	public List<String> getCursorRows() {
		createVisibleRowsCache();
		return cursorRows;
	}
	
	public List<String> getLeftVisibleRows() {
		createVisibleRowsCache();
		return leftVisibleRows;
	}
	
	public List<String> getRightVisibleRows() {
		createVisibleRowsCache();
		return rightVisibleRows;
	}

	public void clearVisibleRowsCache() {
		// Clears all four lists together; a null leftVisibleRows is the signal for a rebuild.
		leftVisibleRows = rightVisibleRows = cursorRows = ticLabelsRows = null;
	}
	/* Builds the cached lists of visible, cursor and tic label rows */
	protected void createVisibleRowsCache() {
		if (leftVisibleRows != null) {
			return; /* in cache */
		}
		// The lists are created before the data source check, so with a null data source the cache
		// counts as built and stays empty.
		leftVisibleRows = new ArrayList<String>();
		rightVisibleRows = new ArrayList<String>();
		cursorRows = new ArrayList<String>();
		ticLabelsRows = new ArrayList<String>();
		
		if (dataSource == null) {
			return;
		}
		Collection<String> rowNames = dataSource.getRowNames();
		Iterator<String> it = rowNames.iterator();
		boolean visible = false;
		IDataRow dr = null;
		while (it.hasNext()) {
			String rowName = it.next();
			dr = getDataSource().getDataRow(rowName);
			visible = false;
			if (dr == null || dr.getCount() == 0 || dr.hasOnlyGaps()) {
				/* missing, empty or containing only gaps */
				continue;
			}
			if (chartProps.isRowVisible(dr, Scale.SA_LEFT_BOTTOM)) {
				if (!leftVisibleRows.contains(dr.getName())) { 
					leftVisibleRows.add(dr.getName());
				}
				visible = true;
			}
			if (chartProps.isRowVisible(dr, Scale.SA_RIGHT_TOP)) {
				if (!rightVisibleRows.contains(dr.getName())) {
					rightVisibleRows.add(dr.getName());
				}
				visible = true;
			}
			if (visible && chartProps.isRowAcceptsCursor(dr)) {
				if (!cursorRows.contains(dr.getName())) {
					cursorRows.add(dr.getName());
				}
			}	
			if (visible && chartProps.isRowProvidingTicLabels(dr)) {
				if (!ticLabelsRows.contains(dr.getName())) {
					ticLabelsRows.add(dr.getName());
				}
			}			
		}
	}
	
	
	protected void notifyChangeListeners(ChangeEvent e) {
		if (changeListeners != null) {
			ChangeListener listener = null;
			// Listeners are called in the order they were added, by index.
			for (int i=0; i<changeListeners.size(); i++) {
				listener = changeListeners.get(i);
				listener.stateChanged(e);
			}
		}
	}
	
	ChartArea getChartArea() {
		return chartArea;
	}
	
	protected void addRemoveBottomScrollBar() {
		// Does nothing when there is no bottom x-axis.
		if (bottomXAxisArea != null) {
			bottomXAxisArea.addRemoveScrollBar();
		}
	}
	
	
	protected void setZoomSynchronizersActive(boolean active) {
		for (int i=0; i<zsync.size(); i++) {
			zsync.get(i).setActive(active);
		}
	}
	
	/**
	 * Paints this panel, then its border, then the children on top, calling the three JComponent
	 * steps directly.
	 */
	public void paint(Graphics g) {
		paintComponent(g);
		paintBorder(g);
		paintChildren(g);
	}
	
	public void repaintChartArea() {
		// Needs a chart area.
		chartArea.repaint();
	}
	
	public Collection<Object> keys() {
		return hash.keySet();
	}

	public void put(Object key, Object value) {
		hash.put(key, value);
	}
	
	public Object get(Object key) {
		return hash.get(key);
	}
	
	public String debug() {
		return getName(); 
	}
	
	
	public boolean requestFocusInWindow() {
		return chartArea.requestFocusInWindow();
	}

	public String toString() {
		// Example: a histogram named H1 gives "H1 [H], ", while a non-histogram chart appends the
		// data source's own text after " [N], ".
		return getName() + 
			   (chartProps.isHistogram() ? 
			   	" [H], " 
			   	: 
			   	" [N], " + this.dataSource.toString());  
	}
	//--------------------------------------------------------------------------
	// CHART VIEW LISTENER
	public void dataSourceChanged(ChDsChangeEvent e) {
		// Only the chart area's base layer is invalidated; no repaint or relayout is triggered
		// here.
		if (chartArea != null) {
			this.chartArea.invalidateBaseLayer();
		}
	}

	//--------------------------------------------------------------------------
	// CHANGE LISTENER
	/**
	 * Handles change notifications; the event is expected to be an IEvent.
	 */
	public void stateChanged(ChangeEvent e) {
		// An event that is not an IEvent makes this cast throw ClassCastException.
		IEvent ev = (IEvent)e;
		if (ev.getType() == ChartViewEvent.EventType.RESET_ZOOM) {
			this.notifyChangeListeners(e);
			this.setRelayoutRequired();
		} else {
			this.addRemoveComponent();
			this.clearVisibleRowsCache();
			this.addRemoveBottomScrollBar();
			if (ev.getType() == ChartViewEvent.EventType.CLICK_DP  
				    ||
				   ev.getType() == ChartViewEvent.EventType.MOVE_CURSOR) {
				/* does not affect layout */
			} else {
				this.setRelayoutRequired();
			}
		}
		if (ev.getType() == ChartViewEvent.EventType.RESCALE
				||
			ev.getType() == ChartViewEvent.EventType.RESET_ZOOM
				||
			ev.getType() == ChartViewEvent.EventType.RESIZE
				||	
			ev.getType() == ChartViewEvent.EventType.CHANGE_ORIENTATION
				||	
			ev.getType() == ChartViewEvent.EventType.CHANGE_HISTO_TYPE
			    ||
			ev.getType() == ChartViewEvent.EventType.CHANGE_HISTO_NUM_OF_CLASSES
			    ||
			ev.getType() == ChartViewEvent.EventType.CHANGE_DIST_BETWEEN_POINTS
			    || 
			ev.getType() == ChartViewEvent.EventType.CHANGE_PARETO_GROUPING
			    ||
			ev.getType() == ChartViewEvent.EventType.REDRAW      
		) {
			if (chartArea != null) {
				this.chartArea.invalidateBaseLayer();
			}
			this.repaint();
		}
	}
	
	//--------------------------------------------------------------------------
	
	public void dispose() {

		// Registrations go first, so no callbacks or synchronizations reach this view while its
		// fields are being cleared. Then the child areas are disposed and the references dropped.
		// After this, methods that dereference these fields fail with NullPointerException, while
		// getName still works through its fallback.
		if (this.changeListeners != null) {
			this.changeListeners.clear();
		}
		this.chartProps.removeChangeListener(this);
		this.dataSource.removeChartViewListener(this);
		
		this.removeAllZoomSynchronizers();
		this.removeAllLayoutSynchonizers();
		if (this.rsync != null) {
			this.rsync.removeObserver(this);
		}
				
		if (this.chartArea != null) {
			this.chartArea.dispose();
		}
		if (this.bottomXAxisArea != null) {
			this.bottomXAxisArea.dispose();
		}
		if (this.topXAxisArea != null) {
			this.topXAxisArea.dispose();
		}
		if (this.leftYAxisArea != null) {
			this.leftYAxisArea.dispose();	
		}
		if (this.rightYAxisArea != null) {
			this.rightYAxisArea.dispose();	
		}
		if (this.rightDeNormYAxisArea != null) {
			this.rightDeNormYAxisArea.dispose();	
		}
		
		this.chartArea = null;
		this.bottomXAxisArea = null;
		this.topXAxisArea = null;
		this.leftYAxisArea = null;
		this.rightYAxisArea = null;		
		this.currentLayout = null;
		this.chartProps = null;
		this.dataSource = null;
		this.scaleController = null;
		this.zm = null;
		this.leftVisibleRows = null;
		this.rightVisibleRows = null;
		this.cursorRows = null;
		this.ticLabelsRows = null;
		this.lsync = null;
		this.zsync = null;
		this.rsync = null;
		this.xScrollRange = null;
		this.xGridProvider = null;
		this.yGridProvider = null;
		this.changeListeners = null;
		this.linearTransformer = null;
		this.logTransformer = null;
		this.logRotTransformer = null;
		this.hash = null;
		
		this.removeAll(); /* JPanel */
	}
}
