package com.talriro.chart.cursor;

import com.talriro.chart.base.Const;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.views.ChartAreaAction;
import com.talriro.chart.views.IChartView;

import java.util.List;

/**
 * 
 * Holds coordinates of a position in a chart view for a
 * cursor.
 * 
 */
public final class CursorPosition implements Cloneable {

    /**
     * The chart view for which the cursor is located.
     */
    private IChartView cv;

    /**
     * The data row at the cursor position.
     */
    private IDataRow dr;

    /**
     * The data point at the cursor position.
     */
    private IDataPoint dp;

    /**
     * The scale on which the data point is assigned.
     */
    private Const.Scale scaleAssign;

    /**
     * The current index of the data point in the
     * data row (only for use in combination with
     * the <code>DataSource</code>).
     */
    private int index;

    /**
     * Defines whether the tracing position is
     * valid or not.
     */
    private boolean valid;

    /**
     * 
     * Creates a <code>CursorPosition</code> with the given
     * <code>IChartView</code>.
     * 
     * @param chartView
     *            the <code>IChartView</code> on which the
     *            <code>Cursor</code> is located.
     */
    public CursorPosition(IChartView chartView) {
        // Only the view is set here. dr, dp and scaleAssign stay null, index stays 0 and valid
        // stays false, so moveCursor does nothing until setValid(true) is called.
        cv = chartView;
    }

    /**
     * 
     * Returns the chart view for which the cursor is located.
     * 
     * @return the chart view for which the cursor is located.
     */
    public IChartView getCv() {
        return cv;
    }

    /**
     * 
     * Returns the data row at the cursor position.
     * 
     * @return the data row at the cursor position.
     */
    public IDataRow getDr() {
        return dr;
    }

    /**
     * 
     * Sets the data row at the cursor position.
     * 
     * @param aDr
     *            the data row to set.
     */
    public void setDr(IDataRow aDr) {
        dr = aDr;
    }

    /**
     * 
     * Returns the data point at the cursor position.
     * 
     * @return the data point at the cursor position.
     */
    public IDataPoint getDp() {
        return dp;
    }

    /**
     * 
     * Sets the data point at the cursor position.
     * 
     * @param aDp
     *            the data point to set.
     */
    public void setDp(IDataPoint aDp) {
        dp = aDp;
    }

    /**
     * 
     * Returns whether the tracing position is valid or not.
     * 
     * @return <code>true</code> if tracing position is valid,
     *         <code>false</code> otherwise.
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * 
     * Sets the tracing position valid or not.
     * 
     * @param isValid
     *            define whether the tracing position is
     *            valid or not.
     */
    public void setValid(boolean isValid) {
        valid = isValid;
    }

    /**
     * 
     * Returns the scale on which the data point is assigned.
     * 
     * @return the scale on which the data point is assigned.
     */
    public Const.Scale getScaleAssign() {
        return scaleAssign;
    }

    /**
     * 
     * Sets the scale on which the data point is assigned.
     * 
     * @param aScaleAssign
     *            the scale on which the data point is assigned.
     */
    public void setScaleAssign(Const.Scale aScaleAssign) {
        scaleAssign = aScaleAssign;
    }

    /**
     * 
     * Returns the current index of the data point in the
     * data row (only for use in combination with
     * the <code>DataSource</code>).
     * 
     * @return the current index of the data point in the
     *         data row.
     */
    public int getIndex() {
        return index;
    }

    /**
     * 
     * Sets the current index of the data point in the
     * data row (only for use in combination with
     * the <code>DataSource</code>).
     * 
     * @param anIndex
     *            the current index of the data point in the
     *            data row.
     */
    public void setIndex(int anIndex) {
        index = anIndex;
    }

    /**
     * 
     * Moves the <code>Cursor</code> to the next position, depending
     * on the given parameter.
     * 
     * @param goCase
     *            define where the cursor shall go.
     */
    public void moveCursor(ChartAreaAction goCase) {
        // An invalid position is never moved, and no field is changed.
        if (!valid) {
            return;
        }

        IDataPoint newDp = null;
        // Starting from the current index means a search that finds nothing leaves the index as it
        // was.
        int newCursorIndex = index;
        boolean dpFound = false;

        List<String> cursorRows = cv.getCursorRows();

        switch (goCase) {
        case GO_TO_NEXT_LEFT_DP:
        case GO_TO_NEXT_RIGHT_DP:
            // When the current row has no further non-gap point in this direction, the cursor
            // switches to the neighbouring cursor row, wrapping around. The search then restarts
            // so that the whole new row is scanned.
            while (!dpFound) {
                newCursorIndex = findNextIndex(dr, index, goCase == ChartAreaAction.GO_TO_NEXT_RIGHT_DP);
                if (newCursorIndex != index) {
                    newDp = dr.getDataPoint(newCursorIndex);
                    dpFound = true;
                } else {
                    String nextDr = getNextCursorRow(dr, cursorRows, goCase == ChartAreaAction.GO_TO_NEXT_RIGHT_DP);
                    dr = cv.getDataSource().getDataRow(nextDr);

                    // Going right starts before the first point, at -1. Going left starts after
                    // the last point, so with 5 points the index becomes 5 and the search begins
                    // at 4.
                    index = goCase == ChartAreaAction.GO_TO_NEXT_RIGHT_DP ? (-1) : dr.getCount();
                }

            }
            break;
        case GO_TO_NEXT_LEFT_IDX:
        case GO_TO_NEXT_RIGHT_IDX:
            // Same row-switching as above, but points that share the current x value are skipped,
            // so each step lands on the next distinct x.
            while (!dpFound) {
                newCursorIndex = findNextX(dr, index, goCase == ChartAreaAction.GO_TO_NEXT_RIGHT_IDX);
                if (newCursorIndex != index) {
                    newDp = dr.getDataPoint(newCursorIndex);
                    dpFound = true;
                } else {
                    String nextDr = getNextCursorRow(dr, cursorRows, goCase == ChartAreaAction.GO_TO_NEXT_RIGHT_IDX);
                    dr = cv.getDataSource().getDataRow(nextDr);

                    index = goCase == ChartAreaAction.GO_TO_NEXT_RIGHT_IDX ? (-1) : dr.getCount();
                }
            }

            break;
        case GO_TO_NEXT_LEFT_DR:
        case GO_TO_NEXT_RIGHT_DR:
            // With fewer than two cursor rows, a DR move stays in the current row. The flag passed
            // is true for GO_TO_NEXT_LEFT_DR, so that case walks toward higher indices and
            // GO_TO_NEXT_RIGHT_DR toward lower ones.
            if (cursorRows.size() < 2) {
                while (!dpFound) {
                    newCursorIndex = findNextVertX(dr, index, goCase == ChartAreaAction.GO_TO_NEXT_LEFT_DR);
                    if (newCursorIndex != index) {
                        newDp = dr.getDataPoint(newCursorIndex);
                        dpFound = true;
                    } else {
                        // Fallback when no point differs in x or y: try the next distinct x
                        // instead. If that also fails, findNextX returns the current index and dp
                        // is set to the point already there.
                        newCursorIndex = findNextX(dr, index, goCase == ChartAreaAction.GO_TO_NEXT_LEFT_DR);
                        newDp = dr.getDataPoint(newCursorIndex);
                        dpFound = true;
                    }
                }
            } else {

                String currDrName = dr.getName();
                int currDrIdx = cursorRows.indexOf(dr.getName());
                // If the current row is not one of the cursor rows, the move ends with nothing
                // changed.
                if (currDrIdx == -1) {
                    return;
                }

                while (!dpFound) {
                    String newDrName = getNextCursorRow(dr, cursorRows, goCase == ChartAreaAction.GO_TO_NEXT_RIGHT_DR);
                    dr = cv.getDataSource().getDataRow(newDrName);

                    // The start index is reset only when the row actually changes. Within the same
                    // row, the search continues from the current index.
                    if (!currDrName.equals(newDrName)) {
                        index = goCase == ChartAreaAction.GO_TO_NEXT_RIGHT_DR ? (-1) : dr.getCount();
                    }

                    newCursorIndex = findNextIndex(dr, index, goCase == ChartAreaAction.GO_TO_NEXT_RIGHT_DR);
                    // The start index back means a scan of the whole row found only gaps. The loop
                    // then tries the next cursor row.
                    dpFound = newCursorIndex != index;
                }

                newDp = dr.getDataPoint(newCursorIndex);
                // A null point leaves dp, valid and index unchanged, although dr already points to
                // the new row.
                if (newDp == null) {
                    dpFound = false;
                }
            }
            break;
        case GO_HOME:
            // Home selects the first point that is neither null nor a gap. If the row has none,
            // nothing changes.
            newCursorIndex = 0;
            for (; newCursorIndex < dr.getCount(); newCursorIndex++) {
                newDp = dr.getDataPoint(newCursorIndex);
                if (newDp != null && !newDp.isGap()) {
                    dpFound = true;
                    break;
                }
            }
            break;
        case GO_END:
            // End selects the last point that is neither null nor a gap, scanning down to index 0.
            newCursorIndex = dr.getCount() - 1;
            for (; newCursorIndex >= 0; newCursorIndex--) {
                newDp = dr.getDataPoint(newCursorIndex);
                if (newDp != null && !newDp.isGap()) {
                    dpFound = true;
                    break;
                }
            }
            break;
        case GO_A_PAGE_UP:
            // A page is a tenth of the row length, using integer division. With 250 points and
            // index 100, page up starts at 75 and page down at 125. Rows shorter than 10 points
            // give a step of 0, so the move only snaps to the nearest usable point.
            newCursorIndex = index - dr.getCount() / 10;
            if (newCursorIndex < 0) {
                newCursorIndex = 0;
            }
            // Page up scans toward higher indices from the clamped start. Page down scans toward
            // index 0.
            for (; newCursorIndex < dr.getCount(); newCursorIndex++) {
                newDp = dr.getDataPoint(newCursorIndex);
                if (newDp != null && !newDp.isGap()) {
                    dpFound = true;
                    break;
                }
            }
            break;
        case GO_A_PAGE_DOWN:
            newCursorIndex = index + dr.getCount() / 10;
            if (newCursorIndex > dr.getCount() - 1) {
                newCursorIndex = dr.getCount() - 1;
            }
            for (; newCursorIndex >= 0; newCursorIndex--) {
                newDp = dr.getDataPoint(newCursorIndex);
                if (newDp != null && !newDp.isGap()) {
                    dpFound = true;
                    break;
                }
            }
            break;
        default:
            throw new IllegalArgumentException("Unknown case " + goCase);
        }

        // dp, valid and index are committed only when a point was found. dr may already have
        // changed in the row-switching cases, and the cursor then takes the scale of its new row.
        if (dpFound) {
            dp = newDp;
            valid = true;
            index = newCursorIndex;
            scaleAssign = cv.getChartProperties().isRowVisible(dr, Const.Scale.SA_LEFT_BOTTOM)
                    ? Const.Scale.SA_LEFT_BOTTOM : Const.Scale.SA_RIGHT_TOP;
        }
    }

    /**
     * 
     * Returns the index of the next data point
     * in the given <code>IDataRow</code>, at
     * the given start index.
     * 
     * @param row
     *            the <code>IDataRow</code> to search in.
     * @param sIdx
     *            the start index of the search.
     * @param toRight
     *            define whether to search on right or on
     *            left side.
     * @return the next data point index in the given source
     *         <code>IDataRow</code>, <code>sIdx</code> if no
     *         new index found.
     */
    private static int findNextIndex(IDataRow row, int sIdx, boolean toRight) {

        // The scan starts one past sIdx, so an sIdx of -1 or getCount() covers the whole row. sIdx
        // is returned when only gaps remain, and callers compare against sIdx to detect that.
        int finalIndex = -1;

        if (toRight) {
            for (int i = sIdx + 1; i < row.getCount(); i++) {
                IDataPoint crtDp = row.getDataPoint(i);
                if (!crtDp.isGap()) {
                    finalIndex = i;
                    break;
                }
            }
        } else {
            for (int i = sIdx - 1; i >= 0; i--) {
                IDataPoint crtDp = row.getDataPoint(i);
                if (!crtDp.isGap()) {
                    finalIndex = i;
                    break;
                }
            }
        }

        if (finalIndex == -1) {
            finalIndex = sIdx;
        }
        return finalIndex;
    }

    /**
     * 
     * Returns the next x-value index in the given <code>IDataRow</code>,
     * at the given start index.
     * 
     * @param row
     *            the <code>IDataRow</code> to search in.
     * @param sIdx
     *            the start index of the search.
     * @param toRightOrUp
     *            define whether to search on right or on
     *            left side.
     * @return the next x-value index in the given source
     *         <code>IDataRow</code>, <code>sIdx</code> if no
     *         new index found.
     */
    private static int findNextX(IDataRow row, int sIdx, boolean toRightOrUp) {
        int finalIndex = -1;
        // sXValue stays null when sIdx lies outside the row. Double.equals(null) is false, so the
        // first non-gap point then qualifies. Because equals is used, NaN matches NaN, and 0.0
        // differs from -0.0.
        Double sXValue = null;

        if (sIdx > -1 && sIdx < row.getCount()) {
            IDataPoint sDp = row.getDataPoint(sIdx);
            sXValue = sDp.getXValue();
        }

        if (toRightOrUp) {
            for (int i = sIdx + 1; i < row.getCount(); i++) {
                IDataPoint crtDp = row.getDataPoint(i);
                if (!crtDp.isGap() && !crtDp.getXValue().equals(sXValue)) {
                    finalIndex = i;
                    break;
                }
            }
        } else {
            for (int i = sIdx - 1; i >= 0; i--) {
                IDataPoint crtDp = row.getDataPoint(i);
                if (!crtDp.isGap() && !crtDp.getXValue().equals(sXValue)) {
                    finalIndex = i;
                    break;
                }
            }
        }

        if (finalIndex == -1) {
            finalIndex = sIdx;
        }
        return finalIndex;
    }

    /**
     * 
     * Returns the next x-value and vertical y-value index
     * in the given <code>IDataRow</code>, at the given start index.
     * 
     * @param row
     *            the <code>IDataRow</code> to search in.
     * @param sIdx
     *            the start index of the search.
     * @param toRightOrUp
     *            define whether to search on right or on
     *            left side.
     * @return the next x-value and vertical y-value index
     *         in the given source <code>IDataRow</code>,
     *         <code>sIdx</code> if no new index found.
     */
    private static int findNextVertX(IDataRow row, int sIdx, boolean toRightOrUp) {
        int finalIndex = -1;
        // A point qualifies if its x or its y differs, so points stacked at one x with different y
        // values are visited one at a time.
        Double sXValue = null;
        Double sYValue = null;

        if (sIdx > -1 && sIdx < row.getCount()) {
            IDataPoint sDp = row.getDataPoint(sIdx);
            sXValue = sDp.getXValue();
            sYValue = sDp.getYValue();
        }

        if (toRightOrUp) {
            for (int i = sIdx + 1; i < row.getCount(); i++) {
                IDataPoint crtDp = row.getDataPoint(i);
                if (!crtDp.isGap() && (!crtDp.getXValue().equals(sXValue) || !crtDp.getYValue().equals(sYValue))) {
                    finalIndex = i;
                    break;
                }
            }
        } else {
            for (int i = sIdx - 1; i >= 0; i--) {
                IDataPoint crtDp = row.getDataPoint(i);
                if (!crtDp.isGap() && (!crtDp.getXValue().equals(sXValue) || !crtDp.getYValue().equals(sYValue))) {
                    finalIndex = i;
                    break;
                }
            }
        }

        if (finalIndex == -1) {
            finalIndex = sIdx;
        }
        return finalIndex;
    }

    /**
     * 
     * Returns the next cursor row depending on the given
     * parameter and on the current data row.
     * 
     * @param currDr
     *            the current data row to search for the
     *            next one.
     * @param cursorRows
     *            the list of data rows to perform the search
     *            in.
     * @param toRight
     *            define whether to search on right or on
     *            left side.
     * @return the next cursor row depending on the given
     *         parameter and on the current data row.
     */
    private static String getNextCursorRow(IDataRow currDr, List<String> cursorRows, boolean toRight) {

        // Rows wrap around: with rows [a, b, c], right from c gives a and left from a gives c. A
        // row missing from the list returns its own name, so the caller reloads the same row.
        int currDrIdx = cursorRows.indexOf(currDr.getName());
        if (currDrIdx == -1) {
            return currDr.getName();
        }

        int newDrCursorIdx = toRight ? (currDrIdx == cursorRows.size() - 1 ? 0 : currDrIdx + 1)
                : (currDrIdx == 0 ? cursorRows.size() - 1 : currDrIdx - 1);

        return cursorRows.get(newDrCursorIdx);
    }

    /**
     * 
     * Clean up this <code>CursorPosition</code>.
     */
    public void dispose() {
        // scaleAssign, index and valid are kept. toString needs cv, dr and dp to be non-null.
        cv = null;
        dr = null;
        dp = null;
    }

    /**
     * 
     * Overrides the <code>clone</code> method of <code>Object</code>.
     * 
     * @return the clone of this object.
     */
    @Override
    public CursorPosition clone() {
        try {
            // This is a shallow copy. cv, dr and dp are shared with the original, while index,
            // valid and scaleAssign are copied by value. Since the class implements Cloneable, the
            // catch is not reached.
            CursorPosition cp = (CursorPosition) super.clone();
            return cp;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException("Could not clone the Cursor Position");
        }
    }

    /**
     * 
     * Returns a string description of the cursor position.
     * 
     * @return a string description of the cursor position.
     */
    @Override
    public String toString() {
        return cv.toString() + ", " + dr.toString() + ", " + dp.toString() + ", index = " + index + ", valid = " + valid;
    }
}
