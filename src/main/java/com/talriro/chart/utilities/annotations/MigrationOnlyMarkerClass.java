package com.talriro.chart.utilities.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class so it's not being binary changed by the build process or if it 
 * is changed it is safe to migrate from this class to the new class. 
 * 
 * 
 * <h1>Caution!</h1>
 * Be aware that this is NOT a definitive set of classes which names are safe to change 
 * this is just a helper that indicates that the name WAS safe to change and assuming 
 * that someone else is working in parallel it MIGHT be still safe to change!  
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MigrationOnlyMarkerClass {

}
