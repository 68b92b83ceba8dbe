/*
 * Presents a ChartView with its y zoom range converted from normalized values back to real values,
 * and forwards every other call to the wrapped view unchanged. Only getZoomManager differs: it
 * returns a private ZoomManager that setAB refills from the wrapped view's current zoom and a
 * point's a and b coefficients. Callers must call setAB before reading zoom limits, and again
 * after any zoom change, because the zoom operations forwarded here change the wrapped view's
 * manager, never the private one. x limits pass through as they are; only y is transformed, and
 * both y scales get the same range.
 */
package com.talriro.chart.views;

import com.talriro.chart.base.ChDsChangeEvent;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartLayout;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.base.IScaleController;
import com.talriro.chart.base.ITooltipProvider;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.IXGridProvider;
import com.talriro.chart.base.IYGridProvider;
import com.talriro.chart.base.ScrollRange;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.cursor.CursorPosition;
import com.talriro.chart.sync.CursorSynchronizer;
import com.talriro.chart.sync.LayoutSynchronizer;
import com.talriro.chart.sync.ResetSynchronizer;
import com.talriro.chart.sync.ZoomSynchronizer;

import java.awt.Rectangle;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * DeNormalizedChartView is a decorator for ChartView class, which transforms the [a,b] - normalized view into
 * a denormalized view.
 */
final class DeNormalizedChartView implements IChartView {

	/** The model (ChartView) for this decorator */
	private ChartView cv;

	/**
	 * De-normalized zoom state, written only by setAB and never by the forwarded zoom operations,
	 * so it lags behind the wrapped view until setAB runs again.
	 */
	private ZoomManager zm;

	/**
	 * The wrapped view is kept for the life of this object; the private ZoomManager stays in its
	 * default state until the first setAB.
	 */
	public DeNormalizedChartView(final ChartView theNormalCV) {
		cv = theNormalCV;
		zm = new ZoomManager();
	}

	/**
	 * Inverts normalized = a * real + b on the wrapped view's left/bottom y zoom, giving real =
	 * (normalized - b) / a for both ends. Example: a normalized range [0, 1] with a = 0.5 and b =
	 * -1 becomes [(0 + 1) / 0.5, (1 + 1) / 0.5] = [2, 4]; a negative a makes begin larger than
	 * end.
	 */
	public void setAB(double a, double b, double y) {
		ZoomManager normZM = cv.getZoomManager();
		double lZoomXBegin = normZM.getZoomXBegin(Const.Scale.SA_LEFT_BOTTOM);
		double lZoomXEnd = normZM.getZoomXEnd(Const.Scale.SA_LEFT_BOTTOM);
		double lZoomYBegin = normZM.getZoomYBegin(Const.Scale.SA_LEFT_BOTTOM);
		double lZoomYEnd = normZM.getZoomYEnd(Const.Scale.SA_LEFT_BOTTOM);
		double rZoomXBegin = normZM.getZoomXBegin(Const.Scale.SA_RIGHT_TOP);
		double rZoomXEnd = normZM.getZoomXEnd(Const.Scale.SA_RIGHT_TOP);
		// Both branches below overwrite these, so -1 never reaches the zoom manager.
		double lRealZoomYBegin = -1;
		double lRealZoomYEnd = -1;
		// A zero a would divide by zero, so the range becomes a window two units wide centred on
		// the point's y; for example y = 7 gives [6, 8].
		if (a != 0) {
			lRealZoomYBegin = (lZoomYBegin - b) / a;
			lRealZoomYEnd = (lZoomYEnd - b) / a;
		}
		else {
			// No scale transformation has been run so y = y, check if this still fits into the range
			lRealZoomYBegin = y - 1;
			lRealZoomYEnd = y + 1;
		}
		
		// x limits are copied unchanged from the wrapped view for both scale assignments.
		zm.setZoomXBegin(Const.Scale.SA_LEFT_BOTTOM, lZoomXBegin);
		zm.setZoomXEnd(Const.Scale.SA_LEFT_BOTTOM, lZoomXEnd);
		zm.setZoomYBegin(Const.Scale.SA_LEFT_BOTTOM, lRealZoomYBegin);
		zm.setZoomYEnd(Const.Scale.SA_LEFT_BOTTOM, lRealZoomYEnd);
		// we want to model only one y-scale. 
		zm.setZoomXBegin(Const.Scale.SA_RIGHT_TOP, rZoomXBegin);
		zm.setZoomXEnd(Const.Scale.SA_RIGHT_TOP, rZoomXEnd);
		// The right/top y limits also get the left/bottom results; the wrapped view's own
		// right/top y zoom is never read.
		zm.setZoomYBegin(Const.Scale.SA_RIGHT_TOP, lRealZoomYBegin);
		zm.setZoomYEnd(Const.Scale.SA_RIGHT_TOP, lRealZoomYEnd);
	}

	/**
	 * Returns the private manager, not the wrapped view's, so the values reflect the last setAB
	 * call.
	 */
	@Override
	public ZoomManager getZoomManager() {
		return zm;
	}

	/**
	 * From here on each method hands its arguments to the wrapped view and returns its result
	 * unchanged.
	 */
	@Override
	public String getName() {
		return cv.getName();
	}

	@Override
	public IDataSource getDataSource() {
		return cv.getDataSource();
	}

	@Override
	public List<String> getLeftVisibleRows() {
		return cv.getLeftVisibleRows();
	}

	@Override
	public List<String> getRightVisibleRows() {
		return cv.getRightVisibleRows();
	}

	@Override
	public IChartProperties getChartProperties() {
		return cv.getChartProperties();
	}

	@Override
	public IChartLayout getChartLayout() {
		return cv.getChartLayout();
	}

	@Override
	public IScaleController getScaleController() {
		return cv.getScaleController();
	}

	@Override
	public IXGridProvider getXGridProvider() {
		return cv.getXGridProvider();
	}

	@Override
	public IYGridProvider getYGridProvider() {
		return cv.getYGridProvider();
	}

	@Override
	public List<String> getTicLabelsRows() {
		return cv.getTicLabelsRows();
	}

	@Override
	public List<String> getCursorRows() {
		return cv.getCursorRows();
	}

	@Override
	public ScrollRange getXScrollRange() {
		return cv.getXScrollRange();
	}

	@Override
	public CursorPosition getCursorPosition() {
		return cv.getCursorPosition();
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		cv.stateChanged(e);
	}

	@Override
	public ITransformer getTransformer() {
		return cv.getTransformer();
	}

	/**
	 * Zoom and scroll operations act on the wrapped view's manager; the de-normalized range
	 * returned by getZoomManager catches up only after the next setAB.
	 */
	@Override
	public void zoom(Rectangle zoomRect, boolean zoomInverseX, int lrFlag) {
		cv.zoom(zoomRect, zoomInverseX, lrFlag);
	}

	@Override
	public void zoomIn(boolean bothAxis) {
		cv.zoomIn(bothAxis);
	}

	@Override
	public void zoomOut(boolean bothAxis) {
		cv.zoomOut(bothAxis);
	}

	@Override
	public void centerZoomAroundCursor() {
		cv.centerZoomAroundCursor();
	}

	@Override
	public void censoredZoomIn(boolean bothAxis) {
		cv.censoredZoomIn(bothAxis);
	}

	@Override
	public void censoredZoomOut(boolean bothAxis) {
		cv.censoredZoomOut(bothAxis);
	}

	@Override
	public void scrollZoomWindow(double percentage) {
		cv.scrollZoomWindow(percentage);
	}

	@Override
	public void moveZoomWindowHorizontal(boolean left) {
		cv.moveZoomWindowHorizontal(left);
	}

	@Override
	public void moveZoomWindowVertical(boolean up) {
		cv.moveZoomWindowVertical(up);
	}

	@Override
	public void resetZoomLimits() {
		cv.resetZoomLimits();
	}

	/**
	 * Sets the wrapped view's window in normalized terms; the private manager is left as it was.
	 */
	@Override
	public void setZoomWindow(Const.Scale sa, double xBegin, double xEnd, double yBegin, double yEnd) {
		cv.setZoomWindow(sa, xBegin, xEnd, yBegin, yEnd);
	}

	@Override
	public void setToolTipText(String text) {
		cv.setToolTipText(text);
	}

	@Override
	public void setXScrollRange(ScrollRange xSR) {
		cv.setXScrollRange(xSR);
	}

	@Override
	public void revalidate() {
		cv.revalidate();
	}

	/**
	 * This view prints as the wrapped view, so log output can't tell the two apart.
	 */
	@Override
	public String toString() {
		return cv.toString();
	}

	@Override
	public void dataSourceChanged(ChDsChangeEvent e) {
		cv.dataSourceChanged(e);
	}

	@Override
	public boolean selectPoint(Object key, Object value) {
		return cv.selectPoint(key, value);
	}

	@Override
	public void restoreCursorSelection(CursorPosition cp) {
		cv.restoreCursorSelection(cp);
	}

	@Override
	public void syncZoom(int lrFlag) {
		cv.syncZoom(lrFlag);
	}

	@Override
	public int getWidth() {
		return cv.getWidth();
	}

	@Override
	public int getHeight() {
		return cv.getHeight();
	}

	@Override
	public boolean requestFocusInWindow() {
		return cv.requestFocusInWindow();
	}

	@Override
	public void addZoomSynchronizer(ZoomSynchronizer aZSync) {
		cv.addZoomSynchronizer(aZSync);
	}

	@Override
	public void removeZoomSynchronizer(ZoomSynchronizer aZSync) {
		cv.removeZoomSynchronizer(aZSync);
	}

	@Override
	public void addLayoutSynchronizer(LayoutSynchronizer aLSync) {
		cv.addLayoutSynchronizer(aLSync);
	}

	@Override
	public void removeLayoutSynchronizer(LayoutSynchronizer aLSync) {
		cv.removeLayoutSynchronizer(aLSync);
	}

	@Override
	public void setResetSynchronizer(ResetSynchronizer aResetSynch) {
		cv.setResetSynchronizer(aResetSynch);
	}

	@Override
	public void addChangeListener(ChangeListener listener) {
		cv.addChangeListener(listener);
	}

	@Override
	public void removeChangeListener(ChangeListener listener) {
		cv.removeChangeListener(listener);
	}

	@Override
	public void clearVisibleRowsCache() {
		cv.clearVisibleRowsCache();
	}

	@Override
	public void dispose() {
		cv.dispose();
	}

	@Override
	public void setChartAreaAction(AbstractAction anAction) {
		cv.setChartAreaAction(anAction);
	}

	@Override
	public void setBottomXAreaAction(AbstractAction anAction) {
		cv.setBottomXAreaAction(anAction);
	}

	@Override
	public void setLeftYAreaMouseLeftAction(AbstractAction anAction) {
		cv.setLeftYAreaMouseLeftAction(anAction);
	}

	@Override
	public void setLeftYAreaMouseRightAction(AbstractAction anAction) {
		cv.setLeftYAreaMouseRightAction(anAction);
	}

	@Override
	public void setChartAreaPopup(JPopupMenu newPopupMenu) {
		cv.setChartAreaPopup(newPopupMenu);
	}

	@Override
	public void setDataPointAction(AbstractAction anAction) {
		cv.setDataPointAction(anAction);
	}

	@Override
	public void attachCursorSynchronizer(CursorSynchronizer aCSync) {
		cv.attachCursorSynchronizer(aCSync);
	}

	@Override
	public void synchCursor(IChartView cvSource, CursorPosition masterCp) {
		// The wrapped view receives cvSource as given, not this decorator.
		cv.synchCursor(cvSource, masterCp);
	}

	@Override
	public void attachDetachCursorSynchronizer(boolean isAttaching) {
		cv.attachDetachCursorSynchronizer(isAttaching);
	}

	public String debug() {
		return cv.debug();
	}

	@Override
	public Object get(Object o) {
		return cv.get(o);
	}

	@Override
	public void put(Object key, Object value) {
		cv.put(key, value);
	}

	public void setAssociatedChart(ChartView theAssociatedChart) {
		cv.setAssociatedChart(theAssociatedChart);
	}

	public IChartView getAssociatedChart() {
		return cv.getAssociatedChart();
	}

	@Override
	public void setDataPointTooltipProvider(ITooltipProvider tooltipProvider) {
		cv.setDataPointTooltipProvider(tooltipProvider);
	}

}
