/*
 * Splits a chart into a three-by-three grid and places its optional axis and chart areas in it:
 * columns dimx0 (left axis), dimx1 (chart) and dimx2 (right axis), and rows dimy0 (top axis),
 * dimy1 (chart) and dimy2 (bottom axis). getMinPrefSize computes and caches the minimum column and
 * row sizes from each area's preferred extents. The reference methods align columns or rows with
 * another ChartLayout, and calculateLayout stretches the middle column and row to fill a given
 * size. doLayout then sizes and positions every present area. Only the reference methods assign
 * dimx0, dimx2, dimy0 and dimy2, so they must run before calculateLayout and doLayout, or those
 * sizes stay 0.
 */
package com.talriro.chart.views;

import com.talriro.chart.base.IChartLayout;

import java.awt.Dimension;

final public class ChartLayout implements IChartLayout
{
/**
 * Each area may be null; every method skips a null area, and its column or row then gets no
 * contribution from it.
 */
private XAxisArea topXAxisArea;
private XAxisArea bottomXAxisArea;
private YAxisArea leftYAxisArea;
private YAxisArea rightYAxisArea;
private ChartArea chartArea;

//** normal dimensions */
private int dimx0;
private int dimx1;
private int dimx2;
private int dimy0;
private int dimy1;
private int dimy2;

//** min. (prefered) dimensions */
private int dimx0p=0;
private int dimx1p=0;
private int dimx2p=0;
private int dimy0p=0;
private int dimy1p=0;
private int dimy2p=0;

//** preferred size of chart area */
private Dimension prefSize;

//**********************************************************************************************
// Setter & getter
//**********************************************************************************************

/*
 * @see com.talriro.chart.base.IChartLayout#setChartArea(com.talriro.chart.views.ChartArea)
 */
public void setChartArea(ChartArea cA)
{
chartArea = cA;
}

/*
 * @see com.talriro.chart.base.IChartLayout#setLeftYAxisArea(com.talriro.chart.views.YAxisArea)
 */
public void setLeftYAxisArea(YAxisArea YA)
{
this.leftYAxisArea = YA;
}

/*
 * @see com.talriro.chart.base.IChartLayout#setRightYAxisArea(com.talriro.chart.views.YAxisArea)
 */
public void setRightYAxisArea(YAxisArea YA)
{
this.rightYAxisArea = YA;
}

/*
 * @see com.talriro.chart.base.IChartLayout#setBottomXAxisArea(com.talriro.chart.views.XAxisArea)
 */
public void setBottomXAxisArea(XAxisArea XA)
{
this.bottomXAxisArea = XA;
}

/*
 * @see com.talriro.chart.base.IChartLayout#setTopXAxisArea(com.talriro.chart.views.XAxisArea)
 */
public void setTopXAxisArea(XAxisArea XA)
{
this.topXAxisArea = XA;
}

/*
 * @see com.talriro.chart.base.IChartLayout#getDimx0()
 */
public int getDimx0()
{
return dimx0;
}

/*
 * @see com.talriro.chart.base.IChartLayout#getDimx1()
 */
public int getDimx1()
{
return dimx1;
}

/*
 * @see com.talriro.chart.base.IChartLayout#getDimx2()
 */
public int getDimx2()
{
return dimx2;
}

/*
 * @see com.talriro.chart.base.IChartLayout#getDimy0()
 */
public int getDimy0()
{
return dimy0;
}

/*
 * @see com.talriro.chart.base.IChartLayout#getDimy1()
 */
public int getDimy1()
{
return dimy1;
}

/*
 * @see com.talriro.chart.base.IChartLayout#getDimy2()
 */
public int getDimy2()
{
return dimy2;
}

/**
 * Forces the preferred size to be recalculated on the next request.
 */
public void resetPrefSize() {
  prefSize=null;
}

/*
 * @see com.talriro.chart.base.IChartLayout#doLayout()
 */
public void doLayout()
{
if (topXAxisArea != null)
  {
  // The top axis spans all three columns from the origin and is one top-row high.
  topXAxisArea.setSize(getDimx0()+getDimx1()+getDimx2(), getDimy0());
  topXAxisArea.setLocation(0, 0);
  topXAxisArea.doLayout();
  }

if (bottomXAxisArea != null)
  {
  bottomXAxisArea.setSize(getDimx0()+getDimx1()+getDimx2(), getDimy2());
  // The bottom axis starts below the top row and the chart row, so its y is dimy0+dimy1.
  bottomXAxisArea.setLocation(0, getDimy0()+getDimy1());
  bottomXAxisArea.doLayout();
  }

if (leftYAxisArea != null)
  {
  leftYAxisArea.setSize(getDimx0(), getDimy1());
  leftYAxisArea.setLocation(0, getDimy0());
  leftYAxisArea.doLayout();
  }

if (rightYAxisArea != null)
  {
  rightYAxisArea.setSize(getDimx2(), getDimy1());
  // The right axis starts after the left and middle columns; with dimx0=40 and dimx1=300 it sits
  // at x=340.
  rightYAxisArea.setLocation(getDimx0()+getDimx1(), getDimy0());
  rightYAxisArea.doLayout();
  }

if (chartArea != null)
  {
  chartArea.setSize(getDimx1(), getDimy1());
  chartArea.setLocation(getDimx0(), getDimy0());
  chartArea.doLayout();
  }
}

/*
 * @see com.talriro.chart.base.IChartLayout#calculateLayout(java.awt.Dimension)
 */
public int calculateLayout(Dimension size)
{

// The caller's Dimension is raised in place to the cached minimum, so the caller sees the enlarged
// size.
if (size.width < getMinPrefSize().width)
   {
   size.width = getMinPrefSize().width;
   }
if (size.height < getMinPrefSize().height)
   {
   size.height = getMinPrefSize().height;
   }

// The middle column and row start from the chart area's preferred size and widen to the largest
// axis preference that shares them.
dimx1=0;
dimy1=0;
if (chartArea != null)
   {
   dimx1 = chartArea.getPrefDimX1();
   dimy1 = chartArea.getPrefDimY1();
   }

if (leftYAxisArea != null)
       dimy1 = Math.max(leftYAxisArea.getPrefDimY1(), dimy1);
if (rightYAxisArea != null)
       dimy1 = Math.max(rightYAxisArea.getPrefDimY1(), dimy1);
if (topXAxisArea != null)
       dimx1 = Math.max(topXAxisArea.getPrefDimX1(), dimx1);
if (bottomXAxisArea != null)
       dimx1 = Math.max(bottomXAxisArea.getPrefDimX1(), dimx1);

// Fix x1
// no muss ich den x1 vergrössern im grössten fenster
if (size.width - dimx0 - dimx2 > dimx1)
   {
   // The middle column takes all width left over by the side columns: width 500 with dimx0=40 and
   // dimx2=30 gives dimx1=430. It never shrinks below the preferred value, so the grid can end up
   // wider than size.
   dimx1 = size.width - dimx0 - dimx2;
   }

// Fix y1
// no muss ich den y1 vergrössern im grössten fenster
if (size.height - dimy0 - dimy2 > dimy1)
   {
   dimy1 = size.height - dimy0 - dimy2;
   }
// Both axes are always reported as changed.
return CH_X | CH_Y;
}

/*
 * @see com.talriro.chart.base.IChartLayout#getMinPrefSize()
 */
public Dimension getMinPrefSize()
{
// The result is cached until resetPrefSize clears it, so later changes in the areas' preferences
// are ignored until then.
if (prefSize == null)
   {
   dimx2p=0;
   dimx1p=0;
   dimx0p=0;
   dimy2p=0;
   dimy1p=0;
   dimy0p=0;
   // pw0 and pw1 hold the top and bottom axes' preferred middle widths, which compete with the
   // column sum rather than add to it.
   int pw0=0;
   int pw1=0;

   if (chartArea != null)
       {
       dimx1p= chartArea.getPrefDimX1();
       dimy1p= chartArea.getPrefDimY1();
       }

   if (leftYAxisArea != null)
       {
       dimx0p = leftYAxisArea.getPrefDimX0();
       dimy1p = Math.max(leftYAxisArea.getPrefDimY1(), dimy1p);
       }

   if (rightYAxisArea != null)
       {
       dimx2p = rightYAxisArea.getPrefDimX2();
       dimy1p = Math.max(dimy1p , rightYAxisArea.getPrefDimY1());
       }

   if (topXAxisArea != null)
       {
       dimy0p = topXAxisArea.getPrefDimY0();
       pw0 = topXAxisArea.getPrefDimX1();
       // The top axis can widen the right column, and the bottom axis can widen the left column.
       dimx2p = Math.max(dimx2p , topXAxisArea.getPrefDimX2());
       }

   if (bottomXAxisArea != null)
       {
       dimy2p= bottomXAxisArea.getPrefDimY2();
       pw1 = bottomXAxisArea.getPrefDimX1();
       dimx0p= Math.max(dimx0p, bottomXAxisArea.getPrefDimX0());
       }

   // For example, columns 40+200+30=270 and pw0=300 give a width of 300; the height is the plain
   // sum of the three rows.
   prefSize = new Dimension(Math.max(Math.max(dimx0p+dimx1p+dimx2p, pw0), pw1), dimy0p+dimy1p+dimy2p);
   }

return prefSize;
}

/*
 * @see com.talriro.chart.base.IChartLayout#setAndCheckMaxXFromReference(com.talriro.chart.base.IChartLayout)
 */
public int setAndCheckMaxXFromReference(IChartLayout reference)
{
// The cast throws ClassCastException if the reference is another IChartLayout implementation.
ChartLayout referenceCL = (ChartLayout)reference;
int dimx0old = dimx0p;
int dimx1old = dimx1p;
int dimx2old = dimx2p;

// Refreshes the reference's ...p fields; this layout's own ...p fields are used as last computed.
referenceCL.getMinPrefSize();
// Each column becomes the larger of this layout's and the reference's minimum width, written to
// both the used and the ...p fields, so both layouts end with matching columns. Returns CH_X if
// any column grew, 0 if nothing changed.
dimx0=dimx0p=Math.max(dimx0p, referenceCL.dimx0p);
dimx1=dimx1p=Math.max(dimx1p, referenceCL.dimx1p);
dimx2=dimx2p=Math.max(dimx2p, referenceCL.dimx2p);

return (((dimx0old  == dimx0p) &&
     (dimx1old  == dimx1p) &&
     (dimx2old  == dimx2p))?0:CH_X);
}

/*
 * @see com.talriro.chart.base.IChartLayout#setMaxXFromReference(com.talriro.chart.base.IChartLayout)
 */
public int setMaxXFromReference(IChartLayout reference)
{
ChartLayout referenceCL = (ChartLayout)reference;
int dimx0old = dimx0;
int dimx1old = dimx1;
int dimx2old = dimx2;
// The total width of this layout is kept. The side columns are copied from the reference and the
// rest goes to the middle column, but never less than the reference's middle. For example,
// 40+300+30 with reference columns 50, 280 and 20 gives 50, 300 and 20 and returns CH_X.
int sum = (dimx0+dimx1+dimx2);

dimx0 = referenceCL.dimx0;
dimx2 = referenceCL.dimx2;
dimx1 = sum-dimx0-dimx2;
if (dimx1 < referenceCL.dimx1) dimx1 = referenceCL.dimx1;

return (((dimx0old  == dimx0) &&
     (dimx1old  == dimx1) &&
     (dimx2old  == dimx2))?0:CH_X);
}

/*
 * @see com.talriro.chart.base.IChartLayout#setAndCheckMaxYFromReference(com.talriro.chart.base.IChartLayout)
 */
public int setAndCheckMaxYFromReference(IChartLayout reference)
{
ChartLayout referenceCL = (ChartLayout)reference;
int dimy0old = dimy0p;
int dimy1old = dimy1p;
int dimy2old = dimy2p;

referenceCL.getMinPrefSize();
// This is the row counterpart of setAndCheckMaxXFromReference: each row becomes the larger of both
// layouts' minimum rows, and CH_Y is returned if any row grew.
dimy0=dimy0p=Math.max(dimy0p, referenceCL.dimy0p);
dimy1=dimy1p=Math.max(dimy1p, referenceCL.dimy1p);
dimy2=dimy2p=Math.max(dimy2p, referenceCL.dimy2p);

return (((dimy0old  == dimy0p) &&
     (dimy1old  == dimy1p) &&
     (dimy2old  == dimy2p))?0:CH_Y);
}

/*
 * @see com.talriro.chart.base.IChartLayout#setMaxYFromReference(com.talriro.chart.base.IChartLayout)
 */
public int setMaxYFromReference(IChartLayout reference)
{
ChartLayout referenceCL = (ChartLayout)reference;
int dimy0old = dimy0;
int dimy1old = dimy1;
int dimy2old = dimy2;
// The total height is kept in the same way: the top and bottom rows come from the reference and
// the middle row is at least the reference's.
int sum = (dimy0+dimy1+dimy2);

dimy0 = referenceCL.dimy0;
dimy2 = referenceCL.dimy2;
dimy1 = sum-dimy0-dimy2;
if (dimy1 < referenceCL.dimy1) dimy1 = referenceCL.dimy1;

return (((dimy0old  == dimy0) &&
     (dimy1old  == dimy1) &&
     (dimy2old  == dimy2))?0:CH_Y);
}

/*
 * @see com.talriro.chart.base.IChartLayout#reset()
 */
public void reset()
{
// Only forwards resetGraphics to each present area; the dimensions and the cached preferred size
// are left as they are.
if (leftYAxisArea != null)
    leftYAxisArea.resetGraphics();
if (rightYAxisArea != null)
    rightYAxisArea.resetGraphics();
if (bottomXAxisArea != null)
    bottomXAxisArea.resetGraphics();
if (topXAxisArea != null)
    topXAxisArea.resetGraphics();
if (chartArea != null)
    chartArea.resetGraphics();
}

}
