/*
 * Declares the zoom and pan operations of a chart view; the pareto view changes its zoom manager
 * for one scale, then applies those bounds through setZoomWindow.
 */
package com.talriro.chart.views;

import com.talriro.chart.base.Const;

import java.awt.Rectangle;

interface IZoom {
    public void zoom(Rectangle zoomRect, boolean zoomInverseX, int lrFlag);
    public void zoomIn(boolean bothAxis);
    public void zoomOut(boolean bothAxis);
    public void centerZoomAroundCursor();
    public void censoredZoomIn(boolean bothAxis);
    public void censoredZoomOut(boolean bothAxis);
    public void scrollZoomWindow(double percentage);
    public void moveZoomWindowHorizontal(boolean left);
    public void moveZoomWindowVertical(boolean up);
    public void resetZoomLimits();
    /**
     * Sets the visible x and y range for the given scale.
     */
    public void setZoomWindow(Const.Scale sa, double xBegin, double xEnd, double yBegin, double yEnd);
}
