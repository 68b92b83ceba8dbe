/*
 * A Gaussian bell curve scaled by factor times max. getValue returns factor*max at the mean and
 * drops by exp(-0.5) one sigma away.
 */
package com.talriro.chart.histo;

public class StatParam2 {
	private double mean = 0.0d;
	private double sigma = 0.0d;
	private double factor = 0.0d;
	private double max = 0.0d;

	public StatParam2(double aMean, double aSigma, double aFactor, double aMax) {
		mean = aMean;
		sigma = aSigma;
		factor = aFactor;
		max = aMax;
	}

	public double getValue(double dx) {
		double dv = (dx - mean) / sigma; 
		return (Math.exp(-0.5 * dv * dv)) * factor * max;
	}
}
