package com.talriro.chart.views;

import com.talriro.chart.base.AxisStyle;
import com.talriro.chart.base.Const;
import com.talriro.chart.base.DefaultDataPoint;
import com.talriro.chart.base.IChartProperties;
import com.talriro.chart.base.IDataPoint;
import com.talriro.chart.base.IDataRow;
import com.talriro.chart.base.IDataSource;
import com.talriro.chart.base.ITooltipProvider;
import com.talriro.chart.base.ITransformer;
import com.talriro.chart.base.IZoneProvider;
import com.talriro.chart.base.TicLabelMetadata;
import com.talriro.chart.base.ZoomManager;
import com.talriro.chart.views.transf.LgTransformer;
import com.talriro.jfc.utility.TalriRoToolTipUI;
import com.talriro.utility.NumberFormatter2;
import com.talriro.utility.StringDouble;
import com.talriro.utility.Utilities;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * An {@link Area} represent a visula area.
 * It can be a {@link ChartArea} or a axis area
 */
abstract class Area extends JPanel implements ILayoutable, MouseListener{
    private static final long serialVersionUID = 0l;
    private final static String EMPTY_STRING = "";          //$NON-NLS-1$

    private IChartView    chartView;
    private JPopupMenu popup = null;
    private AbstractAction mouseLeftAction;
    private AbstractAction mouseRightAction;
    private ITooltipProvider   tooltipProvider;

    /**
     *
     * @param chart
     *            The {@link IChartView} that will be used to calculate information
     */
    public Area(IChartView chart)
    {
        Utilities.disableDoubleBufferingOf(this);

        chartView = chart;

        addMouseListener(this);


        // The tooltip manager is shared by every Swing component in the application, so the
        // dismiss delay set below applies to all of them, not only to chart areas.
        ToolTipManager toolTipManager=ToolTipManager.sharedInstance();

        // make it always show up
        toolTipManager.setDismissDelay(Integer.MAX_VALUE);

        // Registering makes Swing ask this component for its tooltip text. dispose() undoes the
        // registration; otherwise the shared manager keeps a reference to the area.
        toolTipManager.registerComponent(this);
        TalriRoToolTipUI.setMultilineFormat();

    }

    abstract public void resetGraphics();

    /**
     * @return {@link #chartView}
     */
    public IChartView getChartView()

    {
       return chartView;
    }


    /**
     * Set the popup menu
     * @param newPopupMenu
     */

    public void setPopup(JPopupMenu newPopupMenu)
    {
        // Packing here gives the popup a real size before it is first shown. showPopup needs that
        // size to decide whether to shift the popup.
        popup=newPopupMenu;
        if(popup!=null)
            popup.pack();
    }
    /**
     * Set the action for a left double click
     * @param anAction
     */

    public void setMouseLeftAction(AbstractAction anAction){
        mouseLeftAction=anAction;
    }
    /**
     * Set the action for a right double click
     * @param anAction
     */

    public void setMouseRightAction(AbstractAction anAction){
        mouseRightAction=anAction;
    }

    /**
     * Set the tooltip provider
     * @param aTooltipProvider
     */

    public void setTooltipProvider(ITooltipProvider aTooltipProvider)
    {
        tooltipProvider=aTooltipProvider;
    }

    /**
     * Get the tooltip provider
     **/
    public ITooltipProvider getTooltipProvider()
        {
        return tooltipProvider;
        }


    /**
     * Show the Popup menu, moved so that it stays on the screen
     * @param x
     * @param y
     */

    private void showPopup(int x, int y)
    {
        if (popup == null)
            return;
        // The point is copied because convertPointToScreen changes it in place. x and y stay in
        // component coordinates for popup.show, and only the copy is compared with the screen
        // size.
        Point point = new Point(x, y);

        int popupWidth = popup.getWidth();
        int popupHeight = popup.getHeight();

        int popupX = x;
        int popupY = y;
        // Only the size of the default screen is checked, measured from its origin.
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

        SwingUtilities.convertPointToScreen(point, this);

        // If the popup would run past the right screen edge, it opens to the left of the cursor
        // instead. Example: screen width 1920, cursor at screen x 1800, popup width 200; 120 <
        // 200, so the popup moves left by 200.
        if ((dim.width - point.x) < popupWidth)
        {
            popupX = popupX - popupWidth;
        }

        // Near the bottom edge the popup is lifted so its bottom ends 30 pixels above the screen
        // edge. Example: screen height 1080, cursor at screen y 1000, popup height 150; diff is 80
        // and popupY becomes y - 100, so the popup spans screen y 900 to 1050.
        int diff = dim.height - point.y;
        if (diff < popupHeight) {
            popupY = popupY - popupHeight + diff - 30;
        }

        popup.show(this, popupX, popupY);
    }

    /**
     * Needed by th MouseListener. Called when a mouse button is released.
     */
    public void mouseReleased(MouseEvent m)
    {
        if (m.isPopupTrigger())
        {
            showPopup(m.getX(), m.getY());
        }
    }

    /**
     * Needed by th MouseListener. Called when the mouse button is clicked.
     */
    public void mouseClicked(MouseEvent m)
    {
        /* if it is a left double click and no other listener has consumed the mouse event
           and there is an action defined for the left double click */

        if (m.getClickCount() >= 2 & m.getButton() == MouseEvent.BUTTON1)
        {
            // If an earlier listener consumed the event, the action is suppressed. Consuming it
            // here in turn tells later listeners that the double click was handled. A click count
            // of three or more also fires the action.
            if (!m.isConsumed() && mouseLeftAction != null)
            {
                // The event source is the chart view, not this area, so the action sees the same
                // source whichever area was clicked.
                ActionEvent ev = new ActionEvent(chartView, 0,
                        "left double click"); //$NON-NLS-1$
                mouseLeftAction.actionPerformed(ev);
                m.consume();
            }
        }
        /* if it is a right double click and no other listener has consumed the mouse event
           and there is an action defined for the right double click */
        else if (m.getClickCount() >= 2 & m.getButton() == MouseEvent.BUTTON3)
        {
            {
                // Same rules as for the left double click, with the right button and
                // mouseRightAction.
                if (!m.isConsumed() && mouseRightAction != null)
                {
                    ActionEvent ev = new ActionEvent(chartView, 0,
                            "right double click"); //$NON-NLS-1$
                    mouseRightAction.actionPerformed(ev);
                    m.consume();
                }
            }
        }
    }

    public void mouseExited(MouseEvent m)
    {
    }

    public void mouseEntered(MouseEvent m)
    {
    }

    /**
     * Shows the popup where the platform triggers it on press (Linux, macOS); others trigger it
     * on release.
     */
    public void mousePressed(MouseEvent m)
    {
        if (m.isPopupTrigger())
        {
            showPopup(m.getX(), m.getY());
        }
    }

    /**
     * No space is reserved on the left by default.
     * @return 0
     * @see ILayoutable#getPrefDimX0()
     */
    public int getPrefDimX0()
    {
        return 0;
    }

    /**
     * No space is reserved for the y axis on the left by default.
     * @return 0
     * @see ILayoutable#getPrefDimX1()
     */
    public int getPrefDimX1()
    {
        return 0;
    }

    /**
     * No space is reserved on the right by default.
     * @return 0
     * @see ILayoutable#getPrefDimX2()
     */
    public int getPrefDimX2()
    {
        return 0;
    }

    /**
     * No space is reserved at the top by default.
     * @return 0
     * @see ILayoutable#getPrefDimY0()
     */
    public int getPrefDimY0()
    {
        return 0;
    }

    /**
     * No space is reserved by default.
     * @return 0
     * @see ILayoutable#getPrefDimY1()
     */
    public int getPrefDimY1()
    {
        return 0;
    }

    /**
     * No space is reserved at the bottom by default.
     * @return 0
     * @see ILayoutable#getPrefDimY2()
     */
    public int getPrefDimY2()
    {
        return 0;
    }

    /**
     * Creates all tic labels between the given extremes in a linear or logarithmic manner.
     * @param minOfLabel
     *            The lower border.
     * @param maxOfLabel
     *            The upper border.
     * @param doLinear
     *            Defines whether a linear or logarithmic scale is used.
     * @param onX
     *            Boolean true for x-axis.
     * @param scaleAssign
     *            ScaleAssignment for which to compute the labels
     * @return Labels for this.
     */
    private StringDouble[] makeLabelsArray(double minOfLabel, double maxOfLabel, boolean doLinear, boolean onX,
            Const.Scale scaleAssign)
    {
        StringDouble[] ticLabels = null;
        ITransformer transformer = chartView.getTransformer();

        // A logarithmic scale gets no computed labels on a range that touches or crosses zero (min
        // * max <= 0, e.g. -5 to 100 or 0 to 100). The only label is then a zero label, and only
        // when there is a visible zero zone. Otherwise null is returned, which callers must
        // handle.
        if (doLinear == false && minOfLabel * maxOfLabel <= 0)
        {
            // On logarithmic scales the transformer must hold an IZoneProvider under
            // ZONE_PROVIDER. The cast and the call below depend on it.
            IZoneProvider zoneProvider = (IZoneProvider) transformer.get(LgTransformer.ZONE_PROVIDER);
            if (zoneProvider.getZeroZoneLocation() != IZoneProvider.NOT_VISIBLE_ZERO_ZONE)
            {
                ticLabels = new StringDouble[] { new StringDouble("0", 0D) }; //$NON-NLS-1$
            }
            return ticLabels;
        }

        // With zero configured decimals, the linear labels are built without a decimal point.
        IChartProperties chartProps = chartView.getChartProperties();

        /* Get the tic labels */
        ticLabels = doLinear ? Series.makeLabels(minOfLabel, maxOfLabel,
                (chartProps.getTicLabelNumberOfDecimals(onX, scaleAssign) == 0)/* excludeDecimalPoint */,
                Locale.getDefault())
                : Series.makeLgLabels(minOfLabel, maxOfLabel, Locale.getDefault());

        if (doLinear == false)
        {
            IZoneProvider zoneProvider = (IZoneProvider) transformer.get(LgTransformer.ZONE_PROVIDER);

            // Locations BOTTOM and LEFT add a zero label before the logarithmic labels, and TOP and
            // RIGHT add one after them. Any other location leaves the labels unchanged.
            int zzL = zoneProvider.getZeroZoneLocation();

            // prepend a zero label
            if (zzL == IZoneProvider.BOTTOM || zzL == IZoneProvider.LEFT)
            {
                StringDouble[] tmp = new StringDouble[ticLabels.length + 1];
                tmp[0] = new StringDouble("0", 0D); //$NON-NLS-1$
                System.arraycopy(ticLabels, 0, tmp, 1, ticLabels.length);
                ticLabels = tmp;
            }

            // append a zero label
            if (zzL == IZoneProvider.TOP || zzL == IZoneProvider.RIGHT)
            {
                StringDouble[] tmp = new StringDouble[ticLabels.length + 1];
                tmp[ticLabels.length] = new StringDouble("0", 0D); //$NON-NLS-1$
                System.arraycopy(ticLabels, 0, tmp, 0, ticLabels.length);
                ticLabels = tmp;
            }

        }

        return ticLabels;

    }

    /**
     * Takes the labels and returns the shortest label representation.
     * @return the tic labels of the {@link ChartArea}.
     * @param aZm
     *            The {@link ZoomManager} that is used to get the labels
     * @param scaleAssign
     *            A {@link Const.Scale}.
     * @param doLinear
     *            Defines whether a linear or logarithmic scale is used.
     * @param onX
     *            Boolean for whether the ChartArea for x-axis scaling should be used.
     */
    DoubleStrings[] getTicLabelsInValueMode(ZoomManager aZm, Const.Scale scaleAssign, boolean doLinear, boolean onX)
    {
        // Both branches pass the current zoom range of the given scale assignment for the chosen
        // axis.
        StringDouble[] tmpTicLabels = null;

        /* Get the tic labels for x or y */
        tmpTicLabels = onX ? makeLabelsArray(aZm.getZoomXBegin(scaleAssign),
                aZm.getZoomXEnd(scaleAssign), doLinear, onX, scaleAssign) :
                makeLabelsArray(aZm.getZoomYBegin(scaleAssign),
                aZm.getZoomYEnd(scaleAssign), doLinear, onX, scaleAssign);

        if (tmpTicLabels == null)
        {
            return new DoubleStrings[0]; // use an empty array instead of null
        }

        /* shortest string representation of each label */
        String[] ticStrings = NumberFormatter2.getShortestStrings(
                tmpTicLabels, Locale.getDefault());

        // ticStrings runs in step with tmpTicLabels, one string per label, and each result holds
        // just that one string.
        DoubleStrings[] localTicLabels = new DoubleStrings[tmpTicLabels.length];

        for (int i = 0; i < localTicLabels.length; ++i)
        {
            localTicLabels[i] = new DoubleStrings(tmpTicLabels[i]
                    .getDoubleValue(), new String[] { ticStrings[i] });
        }
        return localTicLabels;
    }

    /**
     * Takes the labels and returns the shortest label representation, using the zoom manager of the chart view.
     * @return the tic labels of the {@link ChartArea}.
     * @param scaleAssign
     *            A {@link Const.Scale}.
     * @param doLinear
     *            Defines whether a linear or logarithmic scale is used.
     * @param onX
     *            Boolean for whether the ChartArea for x-axis scaling should be used.
     */
    DoubleStrings[] getTicLabelsInValueMode(Const.Scale scaleAssign, boolean doLinear, boolean onX)
    {
        return getTicLabelsInValueMode(chartView.getZoomManager(), scaleAssign, doLinear, onX);
    }

    /**
     * Builds tic labels from the properties of the data points of the tic label rows.
     * @return the tic labels, or null if the axis style has no tic label metadata.
     * @param as
     *            A {@link AxisStyle}.
     * @param onX
     *            Boolean for whether the x values of the data points should be used.
     */
    DoubleStrings[] getTicLabelsInPointMode(AxisStyle as, boolean onX)
    {
        TicLabelMetadata[] ticLabelKeys = as.getTicLabelsMetadata();

        List<DoubleStrings> tmpTicLabels = new ArrayList<>();

        // Missing metadata gives null here, whereas the value mode returns an empty array. Callers
        // must tell the two cases apart.
        if (ticLabelKeys == null)
            return null;

        IDataPoint dp = null;
        IDataSource ds = chartView.getDataSource();
        List<String> ticLabelRows = chartView.getTicLabelsRows();
        Object propertyKey = null;
        Object propertyValue = null;
        IDataRow dr = null;
        // Labels follow the order of the tic label rows, then of the points within each row. They
        // are neither sorted nor de-duplicated, so points sharing a value give several labels at
        // one position. Rows absent from the data source, null points and gaps are skipped.
        for (int i = 0; i < ticLabelRows.size(); i++)
        {

            dr = ds.getDataRow(ticLabelRows.get(i));
            if (dr != null)
            {
                for (int j = 0; j < dr.getCount(); j++)
                {
                    dp = dr.getDataPoint(j);
                    if ((dp != null)&&(!dp.isGap()))
                    {
                        String[] labels;
                        // Empty metadata still yields one empty label per point, so the position
                        // gets a tic without text.
                        if (ticLabelKeys.length == 0)
                            labels = new String[] { EMPTY_STRING };
                        else
                        {
                            labels = new String[ticLabelKeys.length];
                            for (int k = 0; k < ticLabelKeys.length; k++)
                            {

                                propertyKey = ticLabelKeys[k].getPropertyKey();
                                propertyValue = dp.get(propertyKey);
                                // There is one label per metadata entry, in metadata order; a
                                // missing property gives an empty string.
                                labels[k] = (propertyValue != null) ? propertyValue.toString() : EMPTY_STRING;
                            }
                        }
                        // The label position is the x or y value of the point, depending on the
                        // axis.
                        DoubleStrings tmpTicLabel = new DoubleStrings(onX ? dp.getXValue().doubleValue()
                                : dp.getYValue().doubleValue(), labels);

                        dp.getYValue();

                        tmpTicLabels.add(tmpTicLabel);
                    }
                }
            }
        }

        // fill array
        DoubleStrings[] localTicLabels = new DoubleStrings[tmpTicLabels.size()];
        tmpTicLabels.toArray( localTicLabels);

        return localTicLabels;
    }

    /**
     * Returns the fixed tic labels 0, 25, 50, 75 and 100.
     * @return the tic labels of the {@link ChartArea}.
     * @param onX
     *            Boolean for whether the ChartArea for x-axis scaling should be used.
     */
    DoubleStrings[] getTicLabelsInFixedScaleMode(boolean onX)
    {
        /* Get the tic labels for x or y */
        ZoomManager zm = chartView.getZoomManager();
        // The axis end is taken as 125 percent, and the labels 0 to 100 are spread over the first
        // 80 percent of it. Example: an end of 250 gives positions 0, 50, 100, 150 and 200,
        // labelled 0, 25, 50, 75 and 100. The x axis reads the SA_LEFT_BOTTOM scale; the y axis
        // reads SA_RIGHT_TOP.
        double y125 = (onX) ? zm.getZoomXEnd(Const.Scale.SA_LEFT_BOTTOM) : zm.getZoomYEnd(Const.Scale.SA_RIGHT_TOP);
        //y100 is based on y125 with a constant factor
        double y100 = 0.8*y125;
        double y75 = 0.75*y100;
        double y50 = 0.5*y100;
        double y25 = 0.25*y100;
        double y0 = 0;
        DefaultDataPoint dp100 = new DefaultDataPoint(0.0,y100);
        DefaultDataPoint dp75 = new DefaultDataPoint(0.0,y75);
        DefaultDataPoint dp50 = new DefaultDataPoint(0.0,y50);
        DefaultDataPoint dp25 = new DefaultDataPoint(0.0,y25);
        DefaultDataPoint dp0 = new DefaultDataPoint(0.0,y0);

        DoubleStrings tmpTicLabel100 = new DoubleStrings(dp100.getYValue(), new String[] { "100" });
        DoubleStrings tmpTicLabel75 = new DoubleStrings(dp75.getYValue(), new String[] { "75" });
        DoubleStrings tmpTicLabel50 = new DoubleStrings(dp50.getYValue(), new String[] { "50" });
        DoubleStrings tmpTicLabel25 = new DoubleStrings(dp25.getYValue(), new String[] { "25" });
        DoubleStrings tmpTicLabel0 = new DoubleStrings(dp0.getYValue(), new String[] { "0" });

        // The texts are fixed and do not reflect the actual values; they are ordered from 0
        // upwards.
        DoubleStrings[] localTicLabels = new DoubleStrings[] {tmpTicLabel0, tmpTicLabel25, tmpTicLabel50, tmpTicLabel75, tmpTicLabel100 };
        return localTicLabels;

    }

    public void dispose()
    {
        // This undoes the tooltip registration and the mouse listener added in the constructor.
        ToolTipManager tooltipManager = ToolTipManager.sharedInstance();
        tooltipManager.unregisterComponent(this);

        removeMouseListener(this);
        // All focus listeners are removed, including ones added from outside this class.
        FocusListener[] fls = getFocusListeners();

        for (int i = 0; i < fls.length; i++)
        {
            removeFocusListener(fls[i]);
            fls[i] = null;
        }

        // After this the area holds no chart view, so it must not be used again, not even for
        // toString.
        chartView = null;
        popup = null;
        mouseLeftAction = null;
        mouseRightAction = null;
    }

    /*
     * @see Object#toString()
     */
    public String toString()
    {
        return chartView.toString();
    }

	/** Releases a context from getGraphics, which may be null. */
	static void disposeGraphics(Graphics g) {
		if (g != null) {
			g.dispose();
		}
	}
}
