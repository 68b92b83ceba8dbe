package com.talriro.chart.views;

import com.talriro.chart.base.Const;

import java.awt.Rectangle;

interface IZoom {
    public void zoom(Rectangle zoomRect, boolean zLeft, int lrFlag);
    public void zoomIn(boolean inX);
    public void zoomOut(boolean inX);
    public void centerZoomAroundCursor();
    public void censoredZoomIn(boolean inX);
    public void censoredZoomOut(boolean inX);
    public void scrollZoomWindow(double degrees);
    public void moveZoomWindowHorizontal(boolean moveLeft);
    public void moveZoomWindowVertical(boolean moveLeft);
    public void resetZoomLimits();
    /**
     * Begin and end are data values, not pixels; they set the visible window for the one scale
     * pair given.
     */
    public void setZoomWindow(Const.Scale sa, double xBegin, double xEnd, double yBegin, double yEnd);
}
