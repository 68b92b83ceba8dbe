package com.talriro.chart.deco;

/**
 * 
 * This interface marks point decorations that may be
 * applied by default.
 * 
 */
public interface IDecoratorCategory {

    /**
     * 
     * Returns whether the decorator should be applied by default.
     * 
     * @return <code>true</code> if decorator should be applied by
     *         default, <code>false</code> otherwise.
     */
    boolean isDefault();
}
