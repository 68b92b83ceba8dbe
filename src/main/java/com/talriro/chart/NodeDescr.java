/*
 * Describes a chart node: an arbitrary reference object, a name key, alternative and
 * null-representation texts, a selection kind from the SEL_ constants, a condition from the COND_
 * constants, a chart combination value and an always flag. equals compares only the reference and
 * the selection, so two descriptions that differ only in texts or condition count as the same node
 * in equals-based lookups.
 */
package com.talriro.chart;

import com.talriro.chart.utilities.annotations.MigrationOnlyMarkerClass;

import java.io.Serializable;

@MigrationOnlyMarkerClass
public class NodeDescr implements Serializable,Cloneable {

	private static final long serialVersionUID = 5541506874964828294L;

     public transient static final int SEL_PT    = 0;
     public transient static final int SEL_GRP   = 1;
    public transient static final int SEL_SEP   = 2;
    public transient static final int SEL_LBL   = 3;
     public transient static final int SEL_ROW   = 4;
    public transient static final int SEL_SRC   = 5;
    public transient static final int SEL_CHART = 6;
    public transient static final int SEL_ENT = 7;
    public transient static final int SEL_GRP_TEMP = 10;
    
    public transient static final int COND_ALWAYS = 0;
    public transient static final int COND_EQ     = 1;
    
    public static final String INVISIBLE = "_x_invisible_";

    private Object reference;
    private Object nameKey;
    private String alternativeText;
    private String nullRepresentation;
    private int selection;
    private int condition;
    private int charts;
    private boolean always;

    /**
     * Selection and condition would already default to 0; these assignments spell out SEL_PT and
     * COND_ALWAYS as the starting state.
     */
    public NodeDescr() {
        selection = SEL_PT; // = 0
        condition = COND_ALWAYS; // = 0
    }

    public void setReference(Object ref) { this.reference = ref;}
    public Object getReference() { return reference; }

    public void setNameKey(Object nK) { nameKey = nK; }
    public Object getNameKey() { return nameKey; }

    public void setAlternativeText(String altText) { alternativeText = altText; }
    public String getAlternativeText() { return alternativeText; }

    public void setChartComb(int aChartComb) { charts = aChartComb; }
    public int getChartComb() { return charts; }

    /**
     * Set the text to use as null-representation.
     * @param nullRep the text for the null-representation.
     */
    public void setNullRepresentation(String nullRep) { nullRepresentation = nullRep; }
    public String getNullRepresentation() { return nullRepresentation; }    

    /** @param sel should be one of the constants with "SEL_" prefix */
    public void setSelection(int sel) { selection = sel; }
    public int getSelection() { return selection; }

    /** @param cond should be either COND_ALWAYS or COND_EQ */
    public void setCondition(int cond) { condition = cond; }
    public int getCondition() { return condition; }

    public void setAlways(boolean newAlways) { always = newAlways; }
    public boolean isAlways() {return always;}
    
    /**
     * Object.clone copies fields one by one, so the copy shares the reference and name key objects
     * with this node. Because the class implements Cloneable, the catch branch is not expected to
     * run.
     */
    public Object clone() {
        try {
            return (NodeDescr) super.clone();
        } catch(CloneNotSupportedException cnse) {
            throw new Error("Assertion failure!");
        }
    }

    public String toString() {
  	  return super.toString() + " reference= " + this.getReference()+ " NullRepresentation " + this.getNullRepresentation();
    }

    /**
     * Calls getReference().equals on the other node, so that node's reference must be set before
     * comparing. A null argument or a non-NodeDescr argument returns false.
     */
    public boolean equals(Object other) {
        if ( other instanceof NodeDescr ) {
            NodeDescr otherNode = (NodeDescr) other;
            return (otherNode.getReference().equals(this.getReference()) && (otherNode.getSelection() == this.getSelection()));
        }
        else return false;
    }
    
    /**
     * Every node hashes to 0, so nodes that are equal always share a hash code whatever their
     * reference is.
     */
    public int hashCode() { return 0;}
}
