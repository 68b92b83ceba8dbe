package com.talriro.chart.base;

/**
 * Class collecting the common chart elements tags to
 * distinguish specific cases.
 * 
 */
public class Const {
	
	/**
	 * Tags used for histogram rows and their helper values.
	 */
	public static final Long K_HIST_VERT = new Long(9223372036854775797L);
	/**
	 * These tags sit just below Long.MAX_VALUE (9223372036854775807): K_HIST_VERT is MAX_VALUE -
	 * 10 and K_HIST_MSG is MAX_VALUE - 18. Each is a separate object made by new Long, so compare
	 * with equals; == matches only this exact instance.
	 */
	public static final Long K_HIST_CONT = new Long(9223372036854775796L);
	public static final Long K_HIST_SING = new Long(9223372036854775795L);
	public static final Long K_HIST_NDISTR = new Long(9223372036854775794L);
	public static final Long K_HIST_MAX = new Long(9223372036854775791L);
	public static final Long K_HIST_MIN = new Long(9223372036854775790L);
	public static final Long K_HIST_MSG = new Long(9223372036854775789L);
	
	/**
	 * Reserved names starting with "._"; they must stay distinct from each other.
	 */
	public static final String NORM_DISTR_NAME = "._normdist_";
	public static final String K_HISTO_ZERO_NAME = "._zerodist_";
	public static final String PARETO_PERCENTAGE_SUM_NAME = "._pareto_perc_sum_";
	  
	/**
	 * Attributes used to tag histogram/pareto rows as having all/some zeros,
	 * negatives or positives.
	 * @see IDataRow
	 * @see AbstractDataSource
	 */
	public static final int KI_HAS_ZEROS = 2147483646;
	/**
	 * KI_HAS_ZEROS is Integer.MAX_VALUE - 1 and the others count down from it. Each K_ wrapper is
	 * a separate object made by new Integer, so match it with equals or use the KI_ int.
	 */
	public static final Integer K_HAS_ZEROS = new Integer(KI_HAS_ZEROS);
	public static final int KI_HAS_ONLY_ZEROS = 2147483645;
	public static final Integer K_HAS_ONLY_ZEROS = new Integer(KI_HAS_ONLY_ZEROS);
	public static final int KI_HAS_NEGATIVES = 2147483644;
	public static final Integer K_HAS_NEGATIVES = new Integer(KI_HAS_NEGATIVES);
	public static final int KI_HAS_POSITIVES = 2147483643;
	public static final Integer K_HAS_POSITIVES = new Integer(KI_HAS_POSITIVES);	

	/**
	 * Tag showing that an item is not influenced by the value.
	 */
	public static final int ALWAYS = 2147483637;
	/**
	 * Tag showing that an item is influenced by checking if a value
	 * is != from the specified one.
	 */
	public static final int IF_NE = 2147483636;
	/**
	 * Tag showing that an item is influenced by checking if a value
	 * is equal to the specified one.
	 */
	public static final int IF_EQ = 2147483635;
	
	/*
	 * Resource properties drawing chart, scrollbar and settings-relative 
	 * tags.
	 */
	/**
	 * Length of the tick stroke in the bottom chart area
	 */
	public static final int TICK_STROKE_LENGTH = 5;
	/**
	 * The scrollbar height.
	 */
	public static final int SCROLLBAR_HEIGHT = 13;
	/**
	 * The preferred layout constraint of fixed areas in the chart.
	 */
	public static final int CHART_AREA_PREF_HEIGHT = 10;
	public static final int CHART_AREA_PREF_WIDTH = 100;

	/**
	 * Defines which way to draw the vertical scale labels
	 * and the ticks: SA_LEFT_BOTTOM means the labels get drawn
	 * on the left side and the ticks point down. If it's set to
	 * SA_RIGHT_TOP, the labels get drawn on the right side
	 * and the ticks point up.
	 * 
	 */
	public enum Scale {SA_LEFT_BOTTOM, SA_RIGHT_TOP};
	
}
