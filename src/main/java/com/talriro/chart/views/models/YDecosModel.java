package com.talriro.chart.views.models;

import com.talriro.chart.base.AxisStyle;
import com.talriro.chart.base.ChartNameDecoration;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IContentProvider;

import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * This handler contains the y axes decoration informations. The size and
 * contents of decoration depends from the size of the viewport and from the
 * scrolling position, so this information can be changed under some cicumstances.
 *
 */
public final class YDecosModel {
	/**
	 * The <code>IContentProvider</code> is a data model container that provides
	 * the content of the elements, contained in the view. Every chart view
	 * redraws it's content depending on session modifications. In case of
	 * modifications a new <code>IContentProvider</code> should be set to get
	 * correct rendering content.
	 */
	private IContentProvider contentProvider;
	/**
	 * Describes to which axis this y axis decoration is assigned.
	 */
	private Const.Scale scaleAssign;
	/**
	 * Length in pixels that should be reserved for this axis labels. Value of
	 * this field plus extend of the x axis is the y-coordinate of the 0,0 point
	 * in the chart view.
	 */
	private int yExtend = 0;
	/**
	 * Length in pixels that should be reserved for this axis labels. Value of
	 * this field plus extend of the y axis is the x-coordinate of the 0,0 point
	 * in the chart view.
	 */
	private int xExtend = 0;

	/**
	 * Constructor.
	 *
	 * @param theContentProvider
	 *          representing the data stored in the view to display.
	 */
	public YDecosModel(final IContentProvider theContentProvider,
		final Const.Scale aScaleAssign) {
		this.contentProvider = theContentProvider;
		this.scaleAssign = aScaleAssign;
	}

	/**
	 * Gets the x extend field.
	 *
	 * @return x extend field
	 */
	public int getXExtend() {
		return xExtend;
	}

	/**
	 * Gets the y extend field.
	 *
	 * @return y extend field
	 */
	public int getYExtend() {
		return yExtend;
	}

	/**
	 * Calculates the whole decorations height and width in pixels. This
	 * operation depends on other layout changes like resize operations. Should
	 * be called always, when the positions of the tic elements should be
	 * calculated.
	 *
	 * @param g
	 *          The Graphics object to calculate with.
	 */
	public void calcExtends(final Graphics g) {
		// A null g keeps the previous extents. Missing decorations leave them at 0.
		if (g == null) {
			return;
		}
		this.xExtend = 0;
		this.yExtend = 0;
		IChartProperties chartProps = contentProvider.getChartProperties();
		AxisStyle as = chartProps.getYAxisStyle(this.scaleAssign);
		if (as.getDecoration() == null) {
			return;
		}
		g.setFont(as.getTextFont());
		FontMetrics fm = g.getFontMetrics();
		ChartNameDecoration[] decos = as.getDecoration();
		for (int i = 0; i < decos.length; i++) {
			// Rotated names are placed side by side, each taking a line height plus 10. yExtend is
			// set from the widest name.
			if (as.isRot45()) {
				this.xExtend += fm.getHeight() + 10;
				this.yExtend = Math.max(this.yExtend, fm.stringWidth(decos[i].getName()) + 20);
			} else {
				// Unrotated names add their width plus 20 each and leave yExtend at 0. Names of 60
				// and 40 px give 140.
				this.xExtend += fm.stringWidth(decos[i].getName()) + 20;
			}
		}
	}
}
