/*
 * Builds an editor panel with two tables, the left listing pareto categories to show and the right
 * listing categories to hide. The constructor fills both from the pareto properties: every key of
 * the bar-style association starts as shown, and stored hidden categories move to the right only
 * while their grouping keys still equal the current group-by keys. apply() writes the right table
 * back into the properties as the new hidden categories, tagged with the current grouping.
 */
package com.talriro.chart.views;

import com.talriro.chart.base.IParetoProperties;
import com.talriro.chart.base.ParetoKeyCategories;
import com.talriro.jfc.utility.DefaultCamTableEntry;
import com.talriro.jfc.utility.IEditorPanel;
import com.talriro.jfc.utility.TableAddMovePanel;
import com.talriro.utility.CamVector;
import com.talriro.utility.Localizer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Panel to choose which pareto categories are shown and which are hidden.
 * 
 */
final class ParetoFilterPanel extends JPanel implements IEditorPanel {

  //--------------------------------------------------------------------------------------------
  // Static .
  //--------------------------------------------------------------------------------------------
  
  private final static long serialVersionUID = 0x01L;
  
  /**
   * Header of the left table; ParetoComposedKeyEntry.getColumnName returns it for entries flagged
   * as left.
   */
  private final static String SHOWN_CATEGORIES = // Shown categories
    Localizer.localize(ParetoFilterPanel.class, "lb.pareto_shown_categories", "Shown categories");
  
  /**
   * Header of the right table, returned for entries not flagged as left.
   */
  private final static String HIDDEN_CATEGORIES =  // Hidden categories.
    Localizer.localize(ParetoFilterPanel.class, "lb.pareto_hidden_categories", "Hidden categories");
  
  //--------------------------------------------------------------------------------------------
  // Members.
  //--------------------------------------------------------------------------------------------
  
  private TableAddMovePanel<ParetoComposedKeyEntry> tamp;
  
  /**
   * Supplies the keys and the grouping and receives the result of apply(); the constructor may
   * clear its hidden categories.
   */
  private IParetoProperties paretoProps;
  
  //--------------------------------------------------------------------------------------------
  // Ctors.
  //--------------------------------------------------------------------------------------------
  
  /**
   * Parameterized constructor.
   * @param theParetoProps Pareto properties.
   */
  ParetoFilterPanel(IParetoProperties theParetoProps) {
    super();
    
    paretoProps = theParetoProps;
    
    // These two entries are only handed to TableAddMovePanel, and their keys never reach either
    // data vector set below.
    ParetoComposedKeyEntry lp = new ParetoComposedKeyEntry("xxx", true);
    ParetoComposedKeyEntry rp = new ParetoComposedKeyEntry("yyy", false);
    int flags = 4;
    tamp = new TableAddMovePanel<ParetoComposedKeyEntry>(flags, null, rp, lp);
    tamp.setLeftTablePreferredSize(new Dimension(150, 150));
    tamp.setRightTablePreferredSize(new Dimension(150, 150));
    tamp.getLeftViewPanel().setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    tamp.getRightViewPanel().setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

    // The keys of the bar-style association are the full set of categories the panel offers.
    Set<String> allKeys = paretoProps.getKeyBarStylesAssoc().keySet();
    
    CamVector<ParetoComposedKeyEntry> rightModel = new CamVector<ParetoComposedKeyEntry>();
    
    // A copy is edited, because removing hidden keys from the key set view itself would remove
    // entries from the underlying map.
    List<String> shownKeys = new ArrayList<String>();
    shownKeys.addAll(allKeys);

    ParetoKeyCategories hiddenCategories = paretoProps.getHiddenParetoKeyCategories();
    if (hiddenCategories != null) {
      // Hidden categories belong to a different grouping: discard them.
      if (!match(paretoProps.getGroupByKeys(), hiddenCategories.getKeys()))  {
        paretoProps.setHiddenParetoKeyCategories(null);
      }
      
      // Re-read so that a selection cleared just above is not listed on the right.
      hiddenCategories = paretoProps.getHiddenParetoKeyCategories();
      
      if (hiddenCategories != null) {
        // A hidden key absent from the current keys is still added to the right table by the loop
        // below.
        shownKeys.removeAll(hiddenCategories.getCategories());
        
        for (String k : hiddenCategories.getCategories()) {
          ParetoComposedKeyEntry entry = new ParetoComposedKeyEntry(k, false);
          rightModel.add(entry);
        }
      }
    }
    
    CamVector<ParetoComposedKeyEntry> leftModel = new CamVector<ParetoComposedKeyEntry>();
   
    // Shown entries follow the iteration order of the key set.
    for (String k : shownKeys) {
      ParetoComposedKeyEntry entry = new ParetoComposedKeyEntry(k, true);
      leftModel.add(entry);
    }

    tamp.setLeftDataVector(leftModel);
    tamp.setRightDataVector(rightModel);
    
    setLayout(new BorderLayout());
    add(tamp, BorderLayout.CENTER);
  }
  
  //--------------------------------------------------------------------------------------------
  // Privates.
  //--------------------------------------------------------------------------------------------
  
  private static boolean match(Set<?> keys1, Set<?> keys2) {
    // Both null counts as the same grouping, while exactly one null counts as different.
    if (keys1 == null && keys2 == null) {
      return true;
    }
    
    if (keys1 == null && keys2 != null) {
      return false;
    }
    
    if (keys1 != null && keys2 == null) {
      return false;
    }
    
    if (keys1 != null && keys2 != null) {
      if (keys1.size() != keys2.size()) {
        return false;
      }
  
      // With equal sizes, mutual containment means the same elements regardless of order, e.g. {a,
      // b} and {b, a} match.
      if (keys1.containsAll(keys2) && keys2.containsAll(keys1))  {
        return true;
      }
    }
    
    // Reached only when the sizes are equal but the contents differ.
    return false;
  }
  
  //--------------------------------------------------------------------------------------------
  // From the interface IEditorPanel.
  //--------------------------------------------------------------------------------------------

  /**
   * {@inheritDoc}
   */
  public void apply() {
    List<String> hiddenKeys;
    // The right vector holds whatever the user moved into the hidden table.
    CamVector<ParetoComposedKeyEntry> rightCv = tamp.getRightDataVector();
   
    hiddenKeys = new ArrayList<String>();
    
    for (int i = 0; i < rightCv.size(); i++) {
      ParetoComposedKeyEntry entry = rightCv.get(i); 
      // Column 0 yields the key, since getColumnValue ignores its argument.
      hiddenKeys.add((String) entry.getColumnValue(0));
    }
   
    // The current group-by keys are stored with the list so the constructor can later detect a
    // changed grouping; an empty right table stores an empty list, not null.
    ParetoKeyCategories pkk = new ParetoKeyCategories(paretoProps.getGroupByKeys(), hiddenKeys);
    paretoProps.setHiddenParetoKeyCategories(pkk);
  }

  /**
   * {@inheritDoc}
   */
  public boolean canApply() {
    // No validation is done, so apply() is always allowed.
    return true;
  }

  /**
   * {@inheritDoc}
   */
  public void displayErrorMessage() {
  }

  /**
   * {@inheritDoc}
   */
  public void dispose() {
    if (tamp != null) {
      tamp.dispose();
    }
  }
  
  ///=============================================================================================
  /// Embedded classes.
  ///=============================================================================================
 
  private static class ParetoComposedKeyEntry extends DefaultCamTableEntry {
   
    private String key; 
    
    /**
     * Parameterized constructor.
     * @param theKey Category key.
     * @param isLeft Left or right panel.
     */
    ParetoComposedKeyEntry(String theKey, boolean isLeft) {
      super();
      this.key = theKey;
      // The left flag decides which header getColumnName reports.
      setLeft(isLeft);
    }
    
    /**
     * {@inheritDoc}
     */
    public int getColumnCount() {
      return 1;
    }

    /**
     * {@inheritDoc}
     */
    public String getColumnName(int col) {
      return isLeft() ? SHOWN_CATEGORIES : HIDDEN_CATEGORIES;
    }

    /**
     * {@inheritDoc}
     */
    public Object getColumnValue(int col) {
      return key;
    }
  }
  
  /**
   * From the interface IEditorPanel.
   * {@inheritDoc}
   */
  public void init() {
    // not used
  }

}
