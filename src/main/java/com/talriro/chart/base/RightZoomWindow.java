/*
 * Holds the right/top scale's zoom limits. Whole-window zooms move both Y bounds, while
 * single-axis zooms move only that axis's end bound. Any Y zoom does nothing on a logarithmic
 * scale. Centering, making a point visible and moving the view throw IllegalStateException.
 */
package com.talriro.chart.base;

/**
 * Holds and manages zoom info for the RIGHT axis.
 *
 *
 */
final class RightZoomWindow extends ZoomWindow {
	/**
	 * Message shared by the four operations this scale rejects.
	 */
	private static final String UNSUPPORTED_ZOOM_OPERATION_ON_RIGHT_SCALE = "Unsupported zoom operation on right scale"; //$NON-NLS-1$

	@Override
	ZoomWindow newMe() {
		return new RightZoomWindow();
	}

	@Override
	public void zoomIn(boolean isLog) {
		if (isLog) {
			return;
		}
		// Shrinks Y by a quarter from each side, e.g. 0..100 becomes 25..75; zoomOut then uses
		// half the new width, 25, and restores 0..100.
		double diffy = (getZoomYEnd() - getZoomYBegin()) / 4.0;
		addToZoomYBegin(diffy);
		addToZoomYEnd(-diffy);
	}

	@Override
	void zoomInX(double... aDiff) {
		double diff;
		if (aDiff.length == 0) {
			diff = (getZoomXEnd() - getZoomXBegin()) / 4.0;
		} else
			diff = aDiff[0];
		// Only the X end moves and the begin stays fixed, e.g. 0..100 with no diff becomes 0..75.
		addToZoomXEnd(-diff);
	}

	@Override
	void zoomInY(boolean isLog, double... aDiff) {
		if (isLog) {
			return;
		}
		double diff;
		if (aDiff.length == 0) {
			diff = (getZoomYEnd() - getZoomYBegin()) / 4.0;
		} else
			diff = aDiff[0];
		addToZoomYEnd(diff);
	}

	@Override
	public void zoomOut(boolean isLog) {

		if (isLog) {
			return;
		}
		double diffy = (getZoomYEnd() - getZoomYBegin()) / 2.0;
		addToZoomYBegin(-diffy);
		addToZoomYEnd(diffy);
	}

	@Override
	void zoomOutX(double... aDiff) {
		double diff;
		if (aDiff.length == 0) {
			diff = (getZoomXEnd() - getZoomXBegin()) / 4.0;
		} else
			diff = aDiff[0];
		addToZoomXEnd(diff);
	}

	@Override
	void zoomOutY(boolean isLog, double... aDiff) {
		if (isLog) {
			return;
		}
		double diff;
		if (aDiff.length == 0) {
			diff = (getZoomYEnd() - getZoomYBegin()) / 4.0;
		} else
			diff = aDiff[0];
		addToZoomYEnd(-diff);
	}

	@Override
	public ZoomWindow rotate() {
		ZoomWindow zwRotated = new RightZoomWindow();
		// Swaps the X and Y limits. apply skips an axis whose end is not above its begin, so an
		// uncalculated axis keeps the new window's defaults.
		zwRotated.apply(getZoomYBegin(), getZoomYEnd(), getZoomXBegin(), getZoomXEnd());
		return zwRotated;
	}

	@Override
	public void center(IDataPoint dp, boolean isLog, ZoomManager initialZM) {
		throw new IllegalStateException(UNSUPPORTED_ZOOM_OPERATION_ON_RIGHT_SCALE);
	}


	@Override
	public void makePointVisible(IDataPoint dp, boolean isLog, ZoomManager initialZM) {
		throw new IllegalStateException(UNSUPPORTED_ZOOM_OPERATION_ON_RIGHT_SCALE);
	}

	@Override
	void moveHorizontal(IScaleController scaleCtrl, boolean left) {
		throw new IllegalStateException(UNSUPPORTED_ZOOM_OPERATION_ON_RIGHT_SCALE);
	}

	@Override
	public void moveVertical(IScaleController scaleCtrl, boolean up) {
		throw new IllegalStateException(UNSUPPORTED_ZOOM_OPERATION_ON_RIGHT_SCALE);
	}

}
