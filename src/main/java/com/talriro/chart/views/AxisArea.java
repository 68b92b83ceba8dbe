package com.talriro.chart.views;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.IChartLayout;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

/**
 * The {@link AxisArea} is an abstract base class for all areas used for the axis: XAxisArea and YAxisArea. It provides
 * the navigation via scroll bar.
 */

abstract class AxisArea extends Area implements AdjustmentListener
{
    private static final long serialVersionUID = 0l;

    /**
     * The scalation side in which is the {@link AxisArea} (x or y).
     * @see Const.Scale
     */
    protected Const.Scale scaleAssign;

    /**
     * Scroll bar of this axis area.
     */
    protected JScrollBar jsb     = null;

    /**
     * Constructor that should be used for subclasses.
     * @param chartView
     *            The {@link IChartView} to use for initialization
     * @param aScaleAssign
     *            One of the scale assigments {@link Const.Scale}
     */
    public AxisArea(IChartView chartView, Const.Scale aScaleAssign)
    {
        super(chartView);
        scaleAssign = aScaleAssign;
    }

    /**
     * Zoom manager might have recently changed. In that case this methods initializes variable values needed for
     * correctly drawing the axes.
     */
    abstract void calculateExtends();

    /**
     * Adjust the zoom limits after a scroll bar is dragged.
     */
    abstract void adjustZoomLimitsFromScrollBar();

    /**
     * Set the scale assignment and reset the graphics.
     * @param aScaleAssign
     *            The scale assignment for this axis.
     */
    public void setScaleAssign(Const.Scale aScaleAssign)
    {
        scaleAssign = aScaleAssign;
        // Graphics are reset so they are rebuilt for the new assignment.
        resetGraphics();
    }

    /**
     * Add a scroll bar to this area, unless one was already added.
     * @param name
     *            The name of it.
     * @param type
     *            Horizontal or vertical.
     */
    void addScrollBar(String name, int type)
    {
        // A second call keeps the existing bar, so its name and orientation stay as first given.
        if (jsb != null)
        {
            return;
        }

        // The extent equals the whole 0 to 1000 range, so the thumb fills the track and the value
        // can only be 0 until the extent or range changes.
        jsb = new JScrollBar(type, 0,
                1000/* extent */, 0/* minimum */, 1000/* maximum */);
        jsb.setName(name);
        jsb.addAdjustmentListener(this);

        /*
         * Set the increments of the scroll bar
         */
        jsb.setUnitIncrement(10);
        // Increments use the same 0 to 1000 units: 10 per arrow step and 30 per track click.
        jsb.setBlockIncrement(30);

        jsb.setOpaque(true); /* use component background for rendering */

        final IChartView chartView = getChartView();
        IChartLayout cl = chartView.getChartLayout();
        int xDim = cl.getDimx1();
        // The width is read from the layout's dimx1 once, when the bar is added. The height is
        // fixed.
        jsb.setSize(xDim, Const.SCROLLBAR_HEIGHT);
        add(jsb);
    }

    /**
     * Remove this scroll bar from the chart area.
     */
    void removeScrollBar()
    {
        if (jsb != null)
        {
            // The listener is detached first, so the removed bar triggers no further zoom
            // adjustments.
            jsb.removeAdjustmentListener(this);
            remove(jsb);
            jsb = null;
        }
    }

    /**
     * @see AdjustmentListener#adjustmentValueChanged(AdjustmentEvent)
     */
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
        // Events whose value no longer matches the bar are skipped, so only the latest position
        // adjusts the zoom limits.
        if (jsb.getValue() != e.getValue())
        {
            /* the event does not carry the current scroll bar value */
            return;
        }

        adjustZoomLimitsFromScrollBar();
    }



    /**
     * Removes the scroll bar and disposes the area.
     */
    public void dispose()
    {
        removeScrollBar();
        super.dispose();
    }

    /**
     * For debugging use.
     */
    public String toString()
    {
        return super.toString() + getName();
    }

}
