/*
 * Defines the keyboard actions of a chart area, each holding a display name, its key strokes, the
 * category it belongs to and its position within that category. Names come from
 * Localizer.localize, and zoom and cursor keys from Localizer.localizeKey with a default key name,
 * while the four zoom-window moves use fixed Ctrl+arrow key strokes. All values are resolved once,
 * when the enum class is initialized, so later locale or key changes do not reach existing
 * constants. Callers read them through the IActionDescriptor getters, and getHotkey picks the
 * first key stroke.
 */
package com.talriro.chart.views;

import com.talriro.jfc.actions.IActionCategory;
import com.talriro.jfc.actions.IActionDescriptor;
import com.talriro.utility.Localizer;

import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 *
 * It encapsulates all actions available for a {@link ChartArea}.
 */
public enum ChartAreaAction implements IActionDescriptor {
   
    /* zooming actions */
    ZOOM_IN(Localizer.localize(ChartAreaAction.class, "lb.zoom_in", "Zoom in"), Localizer.localizeKey(ChartArea.class, "zoom.in", "+"), ChartAreaActionCategory.ZOOMING, 0),
    /**
     * Positions restart at 0 in each category, so ZOOMING uses 0 to 2 and NAVIGATION uses 0 to 13.
     */
    ZOOM_OUT(Localizer.localize(ChartAreaAction.class, "lb.zoom_out", "Zoom out"), Localizer.localizeKey(ChartArea.class, "zoom.out", "-"), ChartAreaActionCategory.ZOOMING, 1),
    RESET_ZOOM(Localizer.localize(ChartAreaAction.class, "lb.zoom_reset", "Reset zoom"), Localizer.localizeKey(ChartArea.class, "zoom.reset", "Z"), ChartAreaActionCategory.ZOOMING, 2),

    /* navigation actions */
    GO_TO_NEXT_RIGHT_DP(Localizer.localize(ChartAreaAction.class, "lb.move_cursor_to_right", "Move the cursor by one point to the right (in dotplots) "), Localizer.localizeKey(ChartArea.class, "cursor.right", "RIGHT"), ChartAreaActionCategory.NAVIGATION, 0),
    /**
     * Looks up the same "cursor.right" key with the same RIGHT default as GO_TO_NEXT_RIGHT_DP, so
     * both constants can resolve to the same key stroke; the display names separate dotplots from
     * barcharts.
     */
    GO_TO_NEXT_RIGHT_IDX(Localizer.localize(ChartAreaAction.class, "lb.move_cursor_next_idx_to_right", "Move the cursor next index to the right (in barcharts)"), Localizer.localizeKey(ChartArea.class, "cursor.right", "RIGHT"), ChartAreaActionCategory.NAVIGATION, 1),
    GO_TO_NEXT_LEFT_DP(Localizer.localize(ChartAreaAction.class, "lb.move_cursor_to_left", "Move the cursor by one point to the left (in dotplots)"), Localizer.localizeKey(ChartArea.class, "cursor.left", "LEFT"), ChartAreaActionCategory.NAVIGATION, 2),
    /**
     * Shares the "cursor.left" key and LEFT default with GO_TO_NEXT_LEFT_DP in the same way.
     */
    GO_TO_NEXT_LEFT_IDX(Localizer.localize(ChartAreaAction.class, "lb.move_cursor_next_idx_to_left", "Move the cursor next index to the left (in barcharts)"), Localizer.localizeKey(ChartArea.class, "cursor.left", "LEFT"), ChartAreaActionCategory.NAVIGATION, 3),
    GO_HOME(Localizer.localize(ChartAreaAction.class, "lb.move_cursor_home", "Move the cursor to the furthermost left sample"), Localizer.localizeKey(ChartArea.class, "cursor.home", "HOME"), ChartAreaActionCategory.NAVIGATION, 4),
    GO_END(Localizer.localize(ChartAreaAction.class, "lb.move_cursor_to_end", "Move the cursor to the furthermost right sample"), Localizer.localizeKey(ChartArea.class, "cursor.end", "END"), ChartAreaActionCategory.NAVIGATION, 5),
    GO_TO_NEXT_LEFT_DR(Localizer.localize(ChartAreaAction.class, "lb.move_cursor_to_previous_row", "Move the cursor to the previous row"), Localizer.localizeKey(ChartArea.class, "cursor.prevLine", "UP"), ChartAreaActionCategory.NAVIGATION, 6),
    GO_TO_NEXT_RIGHT_DR(Localizer.localize(ChartAreaAction.class, "lb.move_cursor_to_next_row", "Move the cursor to the next row"), Localizer.localizeKey(ChartArea.class, "cursor.nextLine", "DOWN"), ChartAreaActionCategory.NAVIGATION, 7),
    GO_A_PAGE_UP(Localizer.localize(ChartAreaAction.class, "lb.move_cursor_one_page_up", "Move the cursor by 10% of the number of samples to the left"), Localizer.localizeKey(ChartArea.class, "cursor.prev10Percent", "PAGE_UP"), ChartAreaActionCategory.NAVIGATION, 8),
    GO_A_PAGE_DOWN(Localizer.localize(ChartAreaAction.class, "lb.move_cursor_a_page_down", "Move the cursor by 10% of the number of samples to the right"), Localizer.localizeKey(ChartArea.class, "cursor.next10Percent", "PAGE_DOWN"), ChartAreaActionCategory.NAVIGATION, 9),
    /**
     * Each zoom-window move holds a one-element array with the arrow key plus the Ctrl modifier,
     * so its hotkey is that single stroke.
     */
    MOVE_ZOOM_WINDOW_HORIZONTAL_RIGHT(Localizer.localize(ChartAreaAction.class, "lb.move_zoom_rect_horizontal_right", "Move zoom rectangle to the right"), new KeyStroke[] {KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.CTRL_MASK)}, ChartAreaActionCategory.NAVIGATION, 10),
    MOVE_ZOOM_WINDOW_HORIZONTAL_LEFT(Localizer.localize(ChartAreaAction.class, "lb.move_zoom_rect_horizontal_left", "Move zoom rectangle to the left"), new KeyStroke[] {KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.CTRL_MASK)}, ChartAreaActionCategory.NAVIGATION, 11),
    MOVE_ZOOM_WINDOW_VERTICAL_UP(Localizer.localize(ChartAreaAction.class, "lb.move_zoom_rect_vertical_up", "Move zoom rectangle up"), new KeyStroke[] {KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.CTRL_MASK)}, ChartAreaActionCategory.NAVIGATION, 12),
    MOVE_ZOOM_WINDOW_VERTICAL_DOWN(Localizer.localize(ChartAreaAction.class, "lb.move_zoom_rect_vertical_down", "Move zoom rectangle down"), new KeyStroke[] {KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.CTRL_MASK)}, ChartAreaActionCategory.NAVIGATION, 13);

    private String name;
    /**
     * Holds whatever localizeKey or the literal array gave; getHotkey expects it may be null or
     * empty.
     */
    private KeyStroke[] kss;
    private IActionCategory cat;
    /**
     * Separate from Enum.ordinal(): GO_TO_NEXT_RIGHT_DP stores 0 here, while its declaration index
     * is 3.
     */
    private int ordinal;
    
    ChartAreaAction(String aName, KeyStroke[] theKss, IActionCategory aCat, int anOrdinal)
    {
        name = aName;
        kss = theKss;
        cat = aCat;
        ordinal = anOrdinal;
    }

    /**
     * Returns the name of the resource.
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the cat
     */
    public IActionCategory getCategory()
    {
        return cat;
    }

    /**
     * Returns the position of the action within its category
     */
    public int getOrdinal()
    {
        // Returns the stored per-category position, not the enum's declaration index.
        return ordinal;
    }
    
    /**
     * Placeholder, always returns null
     */
    public static AbstractButton getLocalizedButton()
    {
        return null;
    }

    /**
     * Placeholder, always returns null
     */
    public static JMenuItem getLocalizedMenu()
    {
        return null;
    }
     
    /**
     * Does nothing
     */
    public void setOnOffImageToButton(boolean isSelected)
    {
    }

    /**
     * Returns the keyStrokes associated for this resource
     */
    public KeyStroke[] getKeyStrokes()
    {
        // Hands out the stored array itself, so changes made to it by a caller show up in every
        // later call, including getHotkey.
        return kss;
    }
    
    
    /**
     * Returns the hotkey
     */
    public KeyStroke getHotkey()
    {
        // A null or empty key stroke array yields null, so such a constant has no hotkey;
        // otherwise the first stroke wins.
        if (kss != null && kss.length > 0)
        {
            return kss[0];
        }
        return null;
    }

}
