/*
 * Resets the zoom limits of every registered chart, then revalidates each one in a second pass;
 * the sync, apply and scroll-range hooks do nothing.
 */
package com.talriro.chart.sync;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.views.IChartView;

public final class ResetSynchronizer extends ZoomSynchronizer {

	public void sync() {
		for (IChartView cv : listeners) {
			cv.resetZoomLimits();
		}
		for (IChartView cv : listeners) {
			cv.revalidate();
		}
	}

	@Override
	ZoomManager autoDetect(Const.Scale sa) {
		return null;
	}

	@Override
	void apply(int lrFlag, ZoomManager zmBase) {
	}

	@Override
	public void syncXScrollRange() {
	}
}
