/*
 * Holds the antialiasing configuration for drawing chart areas; the no-argument constructor
 * supplies a new default configuration, and callers may read or replace it.
 */
package com.talriro.chart.base;

/**
 * Define common style properties to draw ChartAreas
 */

public class ChartAreaStyle {

	private AntialiasingConfiguration antialiasingConfig;

	public ChartAreaStyle() {
		this(new AntialiasingConfiguration());
	}

	/**
	 * The configuration is stored as passed, including null, and the getter returns that same
	 * reference.
	 */
	public ChartAreaStyle(AntialiasingConfiguration aConfig) {
		this.antialiasingConfig = aConfig;
	}

	public AntialiasingConfiguration getAntialiasingConfig() {
		return antialiasingConfig;
	}	
	
	public void setAntialiasingConfig(AntialiasingConfiguration anAntialiasingConfig) {
		this.antialiasingConfig = anAntialiasingConfig;
	}
}
