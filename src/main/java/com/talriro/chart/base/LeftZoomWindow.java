/*
 * Moves and resizes a zoom window's X and Y bounds through the begin/end accessors inherited from
 * ZoomWindow. zoomIn trims a quarter of the span from each side and zoomOut widens each side by
 * half the span, while the single-axis variants move only the end bound. In log mode the zoom
 * methods leave Y untouched, and makePointVisible and center recentre Y in log10 space. Pans step
 * three quarters of the span, limited by the scale controller's extents plus a 3% border, and
 * rotate builds a new window with the axes swapped.
 */
package com.talriro.chart.base;

import com.talriro.chart.base.Const.Scale;

/**
 * Represents 1/4 zoomed window
 *
 */
final class LeftZoomWindow extends ZoomWindow
{
  /** @inheritDoc */
  ZoomWindow newMe()
  {
    // Creates a fresh instance of this subclass; no bounds from this window are passed to it.
    return new LeftZoomWindow();
  }

  /** @inheritDoc */
  public void zoomIn(boolean isLog)
  {
    // Example: an X window of 0..8 gives diffx 2, so it becomes 2..6, half as wide with the same
    // centre.
    double diffx = (getZoomXEnd() - getZoomXBegin()) / 4;
    addToZoomXBegin(diffx);
    addToZoomXEnd(-diffx);
    if(!isLog){
      double diffy = (getZoomYEnd() - getZoomYBegin()) / 4;
      addToZoomYBegin(diffy);
      addToZoomYEnd(-diffy);
    }
  }

  /** @inheritDoc */
  void zoomInX(double... aDiff)
  {
    double diff;
    // With no argument the step is a quarter of the span; otherwise only the first argument is
    // used. Only the end bound moves, so the begin stays fixed.
    if(aDiff.length == 0) {
      diff = (getZoomXEnd() - getZoomXBegin()) / 4;
    }
    else {
      diff = aDiff[0];
    }
    addToZoomXEnd(-diff);
  }

  /** @inheritDoc */
  void zoomInY(boolean isLog, double... aDiff)
  {
    if(isLog) {
      return;
    }
    double diff;
    if(aDiff.length == 0) {
      diff = (getZoomYEnd() - getZoomYBegin()) / 4;
    }
    else {
      diff = aDiff[0];
    }
    addToZoomYEnd(-diff);
  }

  /** @inheritDoc */
  public void zoomOut(boolean isLog)
  {
    // Example: a window of 2..6 gives diffx 2 and becomes 0..8, which reverses one zoomIn step
    // exactly.
    double diffx = (getZoomXEnd() - getZoomXBegin()) / 2;
    addToZoomXBegin(-diffx);
    addToZoomXEnd(+diffx);
    if(!isLog){
      double diffy = (getZoomYEnd() - getZoomYBegin()) / 2;
      addToZoomYBegin(-diffy);
      addToZoomYEnd(+diffy);
    }
  }

  /** @inheritDoc */
  void zoomOutX(double... aDiff)
  {
    double diff;
    if(aDiff.length == 0) {
      diff = (getZoomXEnd() - getZoomXBegin()) / 4;
    }
    else {
      diff = aDiff[0];
    }
    // Only the end bound grows; with the default step an X window of 0..8 becomes 0..10.
    addToZoomXEnd(diff);
  }

  /** @inheritDoc */
  void zoomOutY(boolean isLog, double... aDiff)
  {
    if(isLog) {
      return;
    }
    double diff;
    if(aDiff.length == 0) {
      diff = (getZoomYEnd() - getZoomYBegin()) / 4;
    }
    else {
      diff = aDiff[0];
    }
    addToZoomYEnd(diff);
  }

  /** @inheritDoc */
  public void makePointVisible(IDataPoint dp, boolean isLog, ZoomManager initialZM)
  {
    if(dp == null) {
      return;
    }
    
    Double dpXValue = dp.getXValue();
    Double dpYValue = dp.getYValue();
    
    // A null coordinate falls back to the window midpoint, so that axis counts as already visible.
    double xValue = dpXValue != null ? dpXValue.doubleValue() : (getZoomXBegin() + getZoomXEnd()) / 2;
    double yValue = dpYValue != null ? dpYValue.doubleValue() : (getZoomYBegin() + getZoomYEnd()) / 2;
    
    double zoomXOffset = 0;
    double zoomYOffset = 0;
    double zoomDist = getZoomXEnd() - getZoomXBegin();
    // Example: window 10..18 and x = 4 give offset 10 + 2 - 4 = 8, shifting the window to 2..10 so
    // x sits a quarter from the left. An x past the end is placed three quarters from the left
    // instead.
    if(xValue < getZoomXBegin()) {
      zoomXOffset = getZoomXBegin() + zoomDist / 4 - xValue;
    }
    if(xValue > getZoomXEnd()) {
      zoomXOffset = getZoomXBegin() + 3 * zoomDist / 4 - xValue;
    }
    // When x is inside the window the offset stays 0, and these two calls leave the window
    // unchanged.
    addToZoomXBegin(-zoomXOffset);
    addToZoomXEnd(-zoomXOffset);
    if(yValue < getZoomYBegin() || yValue > getZoomYEnd())
      if(!isLog) {
        // The linear shift puts the Y midpoint on y and keeps the span. It is applied only while
        // the shifted begin stays below the shifted end.
        zoomYOffset = (getZoomYEnd() + getZoomYBegin()) / 2 - yValue;
        if((getZoomYBegin() - zoomYOffset) < (getZoomYEnd() - zoomYOffset)) {
          addToZoomYBegin(-zoomYOffset);
          addToZoomYEnd(-zoomYOffset);
        }
      }
      else {
        // A zero y would make lg throw, so it is replaced first. Example: bounds 1..100 and y =
        // 1000 give offset 1 - 3 = -2, so the bounds become 100..10000, whose geometric middle is
        // 1000.
        if(getZoomYBegin() > 0) {
          // If yValue == 0 then we could not find the y value
          yValue = yValue == 0 ? initialZM.getZoomYBegin(Scale.SA_LEFT_BOTTOM) : yValue;
          zoomYOffset = MathUtilities.lg(getZoomYEnd() * getZoomYBegin()) / 2 - MathUtilities.lg(yValue);
          setZoomYBegin(Math.pow(10, MathUtilities.lg(getZoomYBegin()) - zoomYOffset));
          setZoomYEnd(Math.pow(10, MathUtilities.lg(getZoomYEnd()) - zoomYOffset));
        }
        // Negative bounds get the same shift on absolute values, and the results are negated back.
        if(getZoomYBegin() < 0) {
          yValue = yValue == 0 ? initialZM.getZoomYEnd(Scale.SA_LEFT_BOTTOM) : yValue;
          zoomYOffset = -MathUtilities.lg(getZoomYEnd() * getZoomYBegin()) / 2
              + MathUtilities.lg(Math.abs(yValue));
          setZoomYBegin(-Math.pow(10, MathUtilities.lg(Math.abs(getZoomYBegin())) + zoomYOffset));
          setZoomYEnd(-Math.pow(10, MathUtilities.lg(Math.abs(getZoomYEnd())) + zoomYOffset));
        }
      }
  }

  /** @inheritDoc */
  public void center(IDataPoint dp, boolean isLog, ZoomManager initialZM)
  {
    if(dp == null) {
      return;
    }
    
    Double dpXValue = dp.getXValue();
    Double dpYValue = dp.getYValue();

    double xValue = dpXValue != null ? dpXValue.doubleValue() : (getZoomXBegin() + getZoomXEnd()) / 2;
    double yValue = dpYValue != null ? dpYValue.doubleValue() : (getZoomYBegin() + getZoomYEnd()) / 2;
    double zoomDist = getZoomXEnd() - getZoomXBegin();
    // The X width is kept and x becomes the midpoint, so a window of 0..8 with x = 10 becomes
    // 6..14.
    double zoomXOffset = zoomDist / 2;
    double zoomYOffset = 0;
    this.setZoomXBegin(xValue - zoomXOffset);
    this.setZoomXEnd(xValue + zoomXOffset);
    if(!isLog) {
      zoomYOffset = (getZoomYEnd() - getZoomYBegin()) / 2;
      this.setZoomYBegin(yValue - zoomYOffset);
      this.setZoomYEnd(yValue + zoomYOffset);
    }
    else {
      if(getZoomYBegin() > 0) {
        yValue = yValue == 0 ? initialZM.getZoomYBegin(Scale.SA_LEFT_BOTTOM) : yValue;
        // The ratio end/begin is kept and y becomes the geometric middle. With bounds 1..100 and y
        // = 1000 the bounds become 100..10000.
        zoomYOffset = MathUtilities.lg(getZoomYEnd() / getZoomYBegin()) / 2;
        double expBottom = MathUtilities.lg(yValue) - zoomYOffset;
        double expTop = MathUtilities.lg(yValue) + zoomYOffset;
        setZoomYBegin(Math.pow(10.0, expBottom));
        setZoomYEnd(Math.pow(10.0, expTop));
      }
      if(getZoomYBegin() < 0) {
        yValue = yValue == 0 ? initialZM.getZoomYEnd(Scale.SA_LEFT_BOTTOM) : yValue;
        zoomYOffset = MathUtilities.lg(Math.abs(getZoomYBegin() / getZoomYEnd())) / 2;
        double expBottom = MathUtilities.lg(Math.abs(yValue)) + zoomYOffset;
        double expTop = MathUtilities.lg(Math.abs(yValue)) - zoomYOffset;
        setZoomYBegin(-Math.pow(10.0, expBottom));
        setZoomYEnd(-Math.pow(10.0, expTop));
      }
    }
  }

  /** @inheritDoc */
  public void moveHorizontal(IScaleController scaleCtrl, boolean left)
  {
    // Example: a window of 10..110 gives a step of 75 and a border xadd of 3.
    double diffx = 3 * (getZoomXEnd() - getZoomXBegin()) / 4;
    // Shift begging of window as well to have 3% gap at both sides of window.
    double xadd = (getZoomXEnd() - getZoomXBegin()) * IScaleController.BORDER_PERCENT;

    if(left == false){ // vozimo levo.
      // With minX 0, 10 - 75 - 3 falls below it, so diffx becomes -13 and the window becomes
      // -3..97. The begin lands one border below minX, and the other branch likewise stops the end
      // one border above maxX.
      if(getZoomXBegin() - diffx - xadd < scaleCtrl.getMinX()){
        diffx = scaleCtrl.getMinX() - getZoomXBegin() - xadd;
      }
      else
        diffx = -diffx; // vozimo levo.  
    }
    else{
      if(getZoomXEnd() + diffx + xadd > scaleCtrl.getMaxX())
        diffx = scaleCtrl.getMaxX() - getZoomXEnd() + xadd;
    }

    // Both bounds move by the same amount, so the span is preserved.
    addToZoomXBegin(diffx);
    addToZoomXEnd(diffx);
  }

  /** @inheritDoc */
  public void moveVertical(IScaleController scaleCtrl, boolean up)
  {
    double diffy = 3 * (getZoomYEnd() - getZoomYBegin()) / 4;
    // Shift bottom of window as well, to have 3% gap of window.
    double yadd = (getZoomYEnd() - getZoomYBegin()) * IScaleController.BORDER_PERCENT;

    if(up == false){
      // The vertical pan uses the same rule: moving down stops the begin one border below minY,
      // and moving up stops the end one border above maxY.
      if(getZoomYBegin() - diffy - yadd < scaleCtrl.getMinY())
        diffy = scaleCtrl.getMinY() - getZoomYBegin() - yadd;
      else
        diffy = -diffy; // vozimo doli
    }
    else{
      if(getZoomYEnd() + diffy + yadd > scaleCtrl.getMaxY())
        diffy = scaleCtrl.getMaxY() - getZoomYEnd() + yadd;
    }

    addToZoomYBegin(diffy);
    addToZoomYEnd(diffy);
  }

  /** @inheritDoc */
  public ZoomWindow rotate()
  {
    ZoomWindow zwRotated = new LeftZoomWindow();
    // The Y bounds are passed first and the X bounds second into a new window; this window itself
    // is not modified.
    zwRotated.apply(getZoomYBegin(),getZoomYEnd(),getZoomXBegin(),getZoomXEnd());
    return zwRotated;
  }
}
