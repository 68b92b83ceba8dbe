/*
 * Collects the widest X range over every scale assignment. The scale controller scales each one,
 * and the smallest min and largest max are kept, skipping scales whose X is default. adjust
 * supplies a padded default range if none was found.
 */
package com.talriro.chart.base;

import com.talriro.chart.base.Const.Scale;
import com.talriro.chart.views.IChartView;

public final class ScrollRange {

	/**
	 * Opposite extremes let the first real min and max replace them.
	 */
	private double begin = Double.MAX_VALUE;
	private double end = -Double.MAX_VALUE;

	public double getBegin() {
		return begin;
	}

	public double getEnd() {
		return end;
	}

	public void calculate(IChartView chartView) {
		if (chartView == null) return;
		IScaleController scaleController = chartView.getScaleController();

		for (Scale sa : Scale.values()) {
			scaleController.scale(chartView, sa, true, false);

			if (!scaleController.isXDefault()) {
				begin = (begin > scaleController.getMinX()) ? scaleController.getMinX() : begin;
				end = (end < scaleController.getMaxX()) ? scaleController.getMaxX() : end;
			}
		}
	}

	public void adjust() {
		if ((begin == Double.MAX_VALUE) && (end == -Double.MAX_VALUE)) {
			begin = IScaleController.DEFAULT_START;
			end = IScaleController.DEFAULT_END;
			// Pads each side by BORDER_PERCENT of the default width.
			double xadd = (end - begin) * IScaleController.BORDER_PERCENT;
			begin -= xadd;
			end += xadd;

		}

	}

	@Override
	public String toString() {
		return "ScrollRange:[" + begin + "," + end + "]";
	}

}
