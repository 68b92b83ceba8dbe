package com.talriro.chart.views;

import com.talriro.chart.base.AxisStyle;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IYGridProvider;
import com.talriro.chart.views.models.YDecosModel;
import com.talriro.chart.views.models.YTicLabelsModel;
import com.talriro.chart.views.painters.YAxisAreaPainter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * Implements the left or right y axis chart area. <br>
 * The axis components are implemented but especially the extend of this panel
 * which is calculated by this type.
 */
class YAxisArea extends AxisArea implements IYGridProvider
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The extend of this panel in px
	 */
	private int xExtend = -1;
	
	/**
	 * The model of the decorations at the y axis
	 */
	private YDecosModel decosModel = null;
	
	/**
	 * The model responsible for y tic labels calculation.
	 */
	private YTicLabelsModel yTicLabelsModel = null;
	
	/**
	 * The y axis tic labels calculated correspondingly to the tic label mode:
	 *  - value
	 *  - point
	 *  - fixed 
	 */
	private DoubleStrings[] ticLabels = null;
	
	
	/**
	 * Each axis area has scale mode depending on the scale assignment. 
	 */
	public YAxisArea(IChartView chartView, Const.Scale aSa)
	{
		super(chartView, aSa);
		
		IChartProperties chartProps = chartView.getChartProperties();

		// maintain the scrollbar for this area
		if (aSa == Const.Scale.SA_LEFT_BOTTOM)
		{
			if (chartProps.getLeftYAxisStyle().hasScrollBar())
			{
				addScrollBar("left_scrollbar",
					 		 SwingConstants.VERTICAL);
			}
		}
		else
		{
			if (chartProps.getRightYAxisStyle().hasScrollBar())
			{
				addScrollBar("right_scrollbar",
					 		 SwingConstants.VERTICAL);
			}
		}		

		decosModel = new YDecosModel(chartView, aSa);
		yTicLabelsModel = new YTicLabelsModel(chartView, aSa);
	}

	
	/**
	 * Returns the preferred size built from the calculated extends.
	 */
	public Dimension getPreferredSize()
	{
		calculateExtends();
		Dimension prefSize = new Dimension();
		prefSize.height = getPrefDimY1();
		prefSize.width  = xExtend ;
		return prefSize;
	}

	
	/**
	 * This method returns the extend of the y axis panel, calculating the tic labels
	 * and decorations if needed.
	 * @see #getPreferredSize()
	 */
	public int getPrefDimX0()
	{
		calculateExtends();
		return xExtend;
	}

	
	/**
	 * @see #getPrefDimX0()
	 */
	public int getPrefDimX2()
	{
		calculateExtends();
		return xExtend;
	}

	
	/**
	 * @see #getPrefDimX0()
	 */
	public int getPrefDimY1()
	{
		calculateExtends();
		return decosModel.getYExtend();
	}

	
	/**
	 *	Resets the graphics. 
	 */
	public void resetGraphics()
	{
		// -1 marks the extend as not yet calculated, so the next call to calculateExtends
		// recomputes it instead of returning the cached width.
		xExtend = -1;
	}
	
	
	/**
	 * IYGridProvider interface implementation
	 */
	public List<?> getYGridLocations()
	{
		calculateExtends();
		// Tic positions depend on the current bounds and must be recalculated before the model can
		// return grid locations.
		Graphics g = getGraphics();
		yTicLabelsModel.calcYTicPositions(ticLabels, getBounds(), g);
		disposeGraphics(g);
		return yTicLabelsModel.getGridLocations();
	}

	
	/**
	 *	The y axis scrollbars do not adjust the zoom limits; intentionally empty.
	 */
	void adjustZoomLimitsFromScrollBar()
	{
	}

	
	/**
	 * Calculates the width of the panel as sum of the tic labels area and 
	 * the decorations area. 
	 */
	void calculateExtends()
	{
		// The result is cached; it is recomputed only after resetGraphics or setXExtend(-1).
		if (xExtend != -1)
		{
			return;
		}
		Graphics g = getGraphics();
		// Without a graphics context, nothing can be measured, so xExtend stays -1 and
		// getPreferredSize reports a width of -1 until a context exists.
		if (g == null)
		{
			return;
		}

		IChartView chartView = getChartView();		
		IChartProperties chartProps = chartView.getChartProperties();
		
		boolean doLinear = true;
		// Linear labels are turned off for log representation unless the chart is a vertical
		// histogram.
		if ((chartProps.getRepresentation() == IChartProperties.LOG_REPREZENTATION)&&
			(!chartProps.isHistogram() || (chartProps.isHistogram() && !chartProps.isVertical())))
		{
			doLinear = false;
		}


		AxisStyle leftAs = chartProps.getLeftYAxisStyle();
		AxisStyle rightAs = chartProps.getRightYAxisStyle();

		AxisStyle as = (scaleAssign == Const.Scale.SA_LEFT_BOTTOM ? leftAs : rightAs);
		AxisStyle.TicLabelsMode tlm = as.getLabelMode();

		switch (tlm) // the tic labels are calculated according to the tic labels mode
		{
			case VALUE:
				ticLabels = getTicLabelsInValueMode(scaleAssign, doLinear, false);
				break;
			
			case POINT:
				ticLabels = getTicLabelsInPointMode(as, false);
				break;
		
			case FIXED:
				ticLabels = getTicLabelsInFixedScaleMode(false);
				break;

			// Any other mode keeps the tic labels from the previous calculation.
			default:
				break;
		}
		
		// calculate the tic labels extend
		yTicLabelsModel.calculateExtends(ticLabels, g);
		
		// calculate the auxiliary decoration at the axis ends
		decosModel.calcExtends(g);
		g.dispose();
		
		// Total extend is tic labels, a gap of 10 px and the decorations
		xExtend = yTicLabelsModel.getXExtend() + 10 + decosModel.getXExtend();		
	}

	
	/**
	 *	Returns the tic labels array associated to the axis.
	 */
	DoubleStrings[] getTicLabels()
	{
		return ticLabels;
	}

	
	/**
	 *	Sets the adjusted tic labels array associated to the axis. 
	 */
	void setTicLabels(DoubleStrings[] newTicLabels)
	{
		ticLabels = newTicLabels;
	}
	

	/**
	 *	Returns the extend of the tic labels area in px. 
	 */
	int getXExtend()
	{
		return xExtend;
	}
	
	
	/**
	 *	Sets the extend of the tic labels area in px.
	 */
	void setXExtend(int nXExtend)
	{
		xExtend = nXExtend;
	}

	
	/**
	 *	Returns the model for the y tic labels.  
	 */	
	YTicLabelsModel getYTicLabelsModel()
	{
		return yTicLabelsModel;
	}

	
	/**
	 *	Returns the model for the y decorations. 
	 */	
	YDecosModel getDecosModel()
	{
		return decosModel;
	}

	
	/**
	 *	Draws the panel. Similarly with X axis paints also the decorations and tic
	 *	labels. 
	 */
	public void paint(Graphics g)
	{
		super.paint(g);
		Graphics2D g2 = (Graphics2D)g;
		
		// Only an extend of exactly 0 skips tic positioning and painting.
		if (xExtend == 0)
		{
			return;
		}
		yTicLabelsModel.calcYTicPositions(ticLabels, getBounds(), g);
		YAxisAreaPainter yAxisAreaPainter = new YAxisAreaPainter(getChartView(), scaleAssign, 
																 getBounds(), yTicLabelsModel);
		yAxisAreaPainter.paintAll(g2);
	}

	/**
	 *	Releases the associated resources. 
	 */	
	public void dispose()
	{
		// After dispose, methods that use the models must not be called again.
		decosModel = null;
		yTicLabelsModel = null;
		ticLabels = null;
		super.dispose();
	}

}
