package com.talriro.chart.base;

/**
 * Chart 3-tier structure layout interface: a chart is identified by a regular
 * structure having a central big area which holds the datapoins and its key
 * panel and two margin items for the charts left and bottom sides which hold
 * the labels and the ticks of our x/y axes (we support only two dimensions at
 * the moment (for both axes)). By interface we should not care about if this is
 * a spider chart or others.
 * 
 */
public interface IChartLayout {
	public static final int CH_X = 1;
	public static final int CH_Y = 2;

	/**
	 * Three extents per axis, getDimx0 to getDimx2 for x and getDimy0 to getDimy2 for y, following
	 * the three-tier structure described above.
	 */
	public int getDimx0();

	public int getDimx1();

	public int getDimx2();

	public int getDimy0();

	public int getDimy1();

	public int getDimy2();

	public void resetPrefSize();

	/**
	 * Each alignment method below returns the fitted size. The setAndCheck forms also take in data
	 * from other proposing charts, while the plain set forms only adapt this chart to the
	 * reference.
	 */
	public void doLayout();

	/**
	 * Invoke this on a chart to ask it to get updated on the max dimension
	 * necessary to fit the data of a given charts and both update its x width
	 * and update the data coming from other proposing chart (so that all the
	 * charts get to be aligned on the x axis).
	 * 
	 * @param reference
	 *            the charts whose x dimension it wants to fit.
	 * @return the widths of the so-far fitted y areas.
	 */
	public int setAndCheckMaxXFromReference(IChartLayout reference);
	
	/**
	 * Invoke this on a chart to ask it to get updated on the max dimension
	 * necessary to fit the data of a given charts and both update its y height
	 * and update the data coming from other proposing chart (so that all the
	 * charts get to be aligned on the y axis).
	 * 
	 * @param reference
	 *            the charts whose y dimension it wants to fit.
	 * @return the heights of the so-far fitted x areas.
	 */
	public int setAndCheckMaxYFromReference(IChartLayout reference);

	/**
	 * Invoke this on a chart to ask it to get updated on the max dimension
	 * necessary to fit the data of a given charts and update its x width (so
	 * that all the charts get to be aligned on the x axis).
	 * 
	 * @param reference
	 *            the charts whose x dimension it wants to fit.
	 * 
	 * @return the widths of the so-far fitted y areas.
	 */
	public int setMaxXFromReference(IChartLayout reference);

	/**
	 * Invoke this on a chart to ask it to get updated on the max dimension
	 * necessary to fit the data of a given charts and update its y height (so
	 * that all the charts get to be aligned on the y axis).
	 * 
	 * @param reference
	 *            the charts whose y dimension it wants to fit.
	 * 
	 * @return the heights of the so-far fitted x areas.
	 */
	public int setMaxYFromReference(IChartLayout reference);
}
