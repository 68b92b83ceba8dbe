/*
 * Base for serializable drawing settings that carry a display rule from Const together with a
 * reference key and value. These fields are set only through the constructors.
 */
package com.talriro.chart;

import com.talriro.chart.base.Const;

import java.io.Serializable;

public class RenderedObject implements Serializable {

    public static final String NO_REF_KEY = "";
    public static final String NO_REF_VALUE = "";

	static final long serialVersionUID = 7197770387544056941L;
    
    private int rule;
    private Object refValue;
    private Object refKey;
    
    /**
     * Defaults to rule ALWAYS, with the NO_REF_VALUE marker as value and no key.
     */
    public RenderedObject() {
        rule = Const.ALWAYS;
        refValue = NO_REF_VALUE;
        refKey = null;
        }

    public RenderedObject(Object aRefKey, Object aRefValue, int aRule) {
        refValue = aRefValue;
        refKey = aRefKey;
        rule = aRule;
    }

    public int getRule() { return rule; }
    public Object getRefKey() { return refKey; }
    public Object getRefValue() { return refValue; }

    public String toString() {
    	// Any rule other than ALWAYS or IF_EQ prints as IF_NE.
    	String rl = (rule == Const.ALWAYS) ? "ALWAYS" 
    	                                : ((rule == Const.IF_EQ) ? "IF_EQ" : "IF_NE");
    	return super.toString() + " Rule=" + rl;
    }
}
