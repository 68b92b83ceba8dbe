/*
 * Declares six preferred sizes for layout, three along x and three along y.
 */
package com.talriro.chart.views;

interface ILayoutable {
    int getPrefDimX0();
    int getPrefDimX1();
    int getPrefDimX2();
    int getPrefDimY0();
    int getPrefDimY1();
    int getPrefDimY2();
}
