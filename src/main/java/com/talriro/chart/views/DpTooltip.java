/*
 * Renders a data point tooltip as a row of icons above lines of text taken from a DpTooltipData.
 * setData sets or clears the owner component's tooltip text so Swing's tooltip manager shows or
 * hides it, and precomputes the size that getPreferredSize reports. paintComponent lays out the
 * content with the same BORDER and SEP rules, and imageUpdate repaints whenever an image reports
 * progress.
 */
package com.talriro.chart.views;

import com.talriro.chart.base.DpTooltipData;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToolTip;

public final class DpTooltip extends JToolTip implements ImageObserver {

	private static final int SEP = 10;
	private static final int BORDER = 2;

	private static final long serialVersionUID = 0L;

    private DpTooltipData    tooltipData;

	/**
	 * Null until setData runs, so getPreferredSize returns null before then.
	 */
	private Dimension tooltipDim;

DpTooltip(JComponent aComp) {
    super();
    this.setComponent(aComp);
    }
    
void setData(DpTooltipData theTooltipData) {
    tooltipData = theTooltipData;
    JComponent comp = this.getComponent();
    if (tooltipData == null || tooltipData.isEmpty()) {
        comp.setToolTipText(null);
    } else {
        // Any non-null text makes the tooltip manager show the tooltip; the visible content comes
        // from paintComponent.
        comp.setToolTipText(" "); // force tooltip to be displayed
        }
    tooltipDim = computeDimension(comp);                
    this.repaint();
    }

public Dimension getPreferredSize() {
    // have to return the correct tooltip size in order for the tooltip manager to 
    // put it right before it is displayed
    return tooltipDim;
    }

protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (tooltipData == null) {
    	return;
    }
    List<Icon> icons = tooltipData.getIcons();
	int x = BORDER;
	int y = BORDER;
    for (int i = 0; i < icons.size(); i++) {
        // Every icon must be an ImageIcon or this cast throws; icons sit at the top edge, and y
        // ends at the tallest one, at least BORDER.
        ImageIcon icon = (ImageIcon)icons.get(i);
    	if (icon != null) {
    		g.drawImage(icon.getImage(), x, 0, this); 
    		x += icon.getIconWidth();
    		y = Math.max(y, icon.getIconHeight());
    		}
    	}
    // First text baseline is the tallest icon height plus SEP, e.g. 16 + 10 = 26; with no icons it
    // is BORDER + SEP = 12.
    y += SEP;
    FontMetrics fm = g.getFontMetrics();
    List<String> textLines = tooltipData.getTextLines();
    for (String text : textLines) {
		g.drawString(text, BORDER, y);                
    	y += fm.getHeight();
    	}
    }

public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
    this.repaint(); 
    return true;
    }

private Dimension computeDimension(JComponent comp) {
    if (tooltipData == null) {
        return new Dimension(0,0);
        }
    FontMetrics fm = comp.getFontMetrics(this.getFont());
    List<Icon> icons = tooltipData.getIcons();
	int w = 0;
    int h = 0;
    for (int i = 0; i < icons.size(); i++) {
        Icon icon = icons.get(i);
    	if (icon != null) {
    		w += icon.getIconWidth(); 
    		h = Math.max(h, icon.getIconHeight());
    		}
    	}
    h += SEP;
    List<String> textLines = tooltipData.getTextLines();
    h += textLines.size() * fm.getHeight();
    for (String txLine : textLines) {
    	w = Math.max(w, fm.stringWidth(txLine)); 
    	}
    w += 2 * BORDER;
    return new Dimension(w, h);
    }
}
