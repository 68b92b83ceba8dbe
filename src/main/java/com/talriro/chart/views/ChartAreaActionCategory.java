package com.talriro.chart.views;

import com.talriro.jfc.actions.IActionCategory;
import com.talriro.utility.Localizer;

/**
 * Represents the action possible category 
 */
public enum ChartAreaActionCategory implements IActionCategory {

     ZOOMING(Localizer.localize(ChartAreaActionCategory.class, "lb.zooming", "Zooming")),
     
     
     NAVIGATION(Localizer.localize(ChartAreaActionCategory.class, "lb.navigate", "Navigate"));
     
     /**
      * Localized once, when the enum class is initialized; later locale changes do not alter it.
      */
     private String name; // this is the Locallized name
     
    private ChartAreaActionCategory(String aName)
    {
        name = aName;
    }
    
    
    
    
    /**
    * The name of the resource.
    * 
    */
     public String getName()
     {
         return name;
     }
}
