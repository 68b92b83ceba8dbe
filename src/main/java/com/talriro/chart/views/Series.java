package com.talriro.chart.views;

import com.talriro.utility.StringDouble;
import com.talriro.utility.UtLocalization;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
* Class encapsulates static methods that produce (compute) linear and
* logarithmic axis labels.
* 
* <p>The {@code makeLabels()} method produces labels with or without
* fractional part for a linear axis, {@code makeLgLabels()} produces labels
* for a logarithmic axis. The formatting is done using the default JVM locale
* unless another one is given. Both return arrays of {@link StringDouble}.
* 
*/
public class Series {

  /**
  * Compute a series of "nice" values between {@code theMin} and {@code max} 
  * presuming a linear axis.  If {@code onlyIntegers} is set, no fractional
  * steps are computed.  The array of returned values is equally spaced 
  * between {@code theMin} and {@code max} both inclusive.
  * <p>The returned values are automatically formated within the default JVM 
  * locale, unless explicitly overrided by the {@code locale} parameter.
  *
  * @param theMin      minimum value
  * @param max         maximum value
  * @param onlyIntegers only integers are demanded.
  * @param locale      a {@code Locale} to use that overrides the default one.
  *
  * @return an array of values with their string representation within the range 
  * {@code [theMin, max]}.
  * 
  * @throws IllegalArgumentException
  *             if the minimum or maximum is infinite or NaN.
  */
  public static StringDouble[] makeLabels(double theMin, 
                                       final double max, 
                                       final boolean onlyIntegers, 
                                       final Locale locale) {  
    double min = theMin;  
    if (Double.isInfinite(min) || Double.isInfinite(max)) {
      throw new IllegalArgumentException(
          "Expected a well defined [min, max] range. " +
          "Found limits infinite!");
    }
    
    if (Double.isNaN(min) || Double.isNaN(max)) {
      throw new IllegalArgumentException(
      "Expected a well defined [min, max] range. " +
      "Found limits NaN!");
    }    
    
    
    final double interval = max - min;
    double factor1        = 1;
    double factor2        = 1;
    int    fdig           = 1; 
    int    fdigstep       = 0; 
    
    
    // Picks the factor that moves the interval into [5, 50]. Above 50 it divides by 10. Below 5 it
    // multiplies by 10 and adds one fraction digit per pass.
    if (interval > 50) {
      factor1  = 0.1;
    }
    else if (interval < 5) {
      factor1  = 10;
      fdigstep = 1;
    }
    else {
      factor1  = 1;
    }
    
    double newInterval = interval;
    
    if (interval != 0) {
      // With onlyIntegers a small interval is never scaled up, so steps stay whole units. For
      // example, an interval of 2.3 becomes 23 after one pass, with factor2 0.1 and fdig 2.
      while (((!onlyIntegers) && (newInterval < 5)) || (newInterval > 50)) {
        newInterval *= factor1;
        factor2    /= factor1;
        
        fdig       += fdigstep;
      }
    }
    
    // fdig starts one too high here, so 0 to 2.3 ends with 1 fraction digit and 0 to 100 with 0.
    if (fdig > 0) {
      fdig--;
    }
    
    double step = factor2;
    
    // Scaled intervals above 20 get a doubled step to limit the label count, so for 0 to 2.3 the
    // step is 0.2.
    if (newInterval > 20) {
      step    *= 2;
    }
    
    final double base = factor2;
    
    // Min is snapped down to a multiple of base so the labels fall on round values; 1.37 with base
    // 0.1 becomes about 1.3.
    min = Math.floor(min / base) * base;
    
    double i = 0;
    int    c = 0;
    
    // This first pass only counts labels, and the fill loop below must use the same condition. For
    // 0 to 2.3 with step 0.2 it gives 12 labels, 0.0 to 2.2, so max appears only when it falls on
    // a step.
    while (step * i <= max - min) {
      i++;
      c++;
    }
    
    StringDouble sd[] = new StringDouble[c];
    NumberFormat nf  = null;
    
    DecimalFormat df = (DecimalFormat)NumberFormat.getInstance(locale == null ? Locale.getDefault() : locale);
    DecimalFormatSymbols decForSym = df.getDecimalFormatSymbols();
    // This is the grouping separator of the labels' locale. It is stripped below from labels under
    // 1e6 in magnitude, so 12,000 prints as 12000.
    String groupSep = new String(new char[] {decForSym.getGroupingSeparator()});
    
    if (locale == null) {
      nf  = NumberFormat.getInstance();
    }
    else {
      nf  = NumberFormat.getInstance(locale);
    }
    
    // Equal minimum and maximum fraction digits give every label the same number of decimals.
    nf.setMaximumFractionDigits(fdig);
    nf.setMinimumFractionDigits(fdig);

    i = 0;
    c = 0;
    
    while (step * i <= max - min) {
      // Each value is computed as min + step * i rather than by repeated addition, so rounding
      // errors do not accumulate.
      sd[c] = new StringDouble(nf.format(min + step * i), min + step * i);
      if (Math.abs(min + step * i) < 1e6) sd[c].setStringValue(sd[c].getStringValue().replace(groupSep, ""));
      i++;
      c++;
    }
    
    return sd;  
  } 
  
  
  private static final String MINUS = "-";
  
  /**
  * Compute a series of "nice" values between {@code aMin} and {@code aMax} 
  * presuming a logarithmic axis.  Both limits must be non-zero and have
  * the same sign.
  *
  * @param aMin        minimum value
  * @param aMax        maximum value
  * @param locale      a {@code Locale} to use that overrides the default one.
  *
  * @return an array of values with their string representation covering the range 
  * {@code [aMin, aMax]}.
  * 
  * @throws IllegalArgumentException
  *             if a limit is infinite, NaN or zero, if the limits have different
  *             signs, or if {@code aMin > aMax}.
  */
  public static StringDouble[] makeLgLabels(double aMin, 
                                            double aMax, 
                                            Locale locale) {  
    double min = aMin;  
    double max = aMax;
    
    if (Double.isInfinite(min) || Double.isInfinite(max)) {
      throw new IllegalArgumentException(
          UtLocalization.getLocalization().getMessage("series.infiniteLimits"));
    }
    
    if (Double.isNaN(min) || Double.isNaN(max)) {
      throw new IllegalArgumentException(
          UtLocalization.getLocalization().getMessage("series.NaNLimits"));
    }
    
    if (min == 0.0) {
      throw new IllegalArgumentException(
          UtLocalization.getLocalization().getMessage("series.minZero"));
    }
    
    if (max == 0.0) {
      throw new IllegalArgumentException(
          UtLocalization.getLocalization().getMessage("series.maxZero"));
    }
    
    if ((min < 0.0 && max > 0.0) || (min > 0.0 && max < 0.0)) {
      throw new IllegalArgumentException(
          "Expected min and max arguments having the same sign. Found: " + 
          "min = " + min + " " + "max = " + max);
    }
    
    if (min > max) {
      throw new IllegalArgumentException(
          "Expected min <= max. Found " + "min = " + min + " " + "max = " + max);
    }
    
    // The series is built on magnitudes, and a negative range is mirrored back at the end.
    boolean pos = min > 0.0;
    
    double tmpMin = Math.abs(min);
    double tmpMax = Math.abs(max);
    
    // For negative limits |min| > |max|, so the swap keeps min <= max.
    if (tmpMin > tmpMax) {
      min = tmpMax;
      max = tmpMin;
    }
    else {
      min = tmpMin;
      max = tmpMax;
    }
    
    // The series starts one decade below min's decade. For min 3 it begins at 0.1 with step 0.1
    // and border 1.
    double exp = StrictMath.floor(StrictMath.log(min) / StrictMath.log(10.0)) - 1;
    double elem = StrictMath.pow(10, exp);
    double step = StrictMath.pow(10, exp);
    double border = StrictMath.pow(10, exp + 1);
    
 
    // The series ends one decade past ceil(log10 max), so for max 200 that is 10000. These extra
    // decades keep both index searches below inside the list.
    double maxExp = StrictMath.ceil(StrictMath.log(max) / StrictMath.log(10.0));
    double borderMax = StrictMath.pow(10, maxExp + 1);
    
    List<Double> res = new ArrayList<Double>();
    res.add(new Double(elem));
    
    while (elem <= borderMax) {
      // Each decade gets 1, 2, 3, 4 and 5 times its step, then the next power of ten: 0.1 ... 0.5,
      // 1, 2 ... 5, 10, and so on.
      while ((border - elem) > 5 * step) {
        elem += step;
        if (elem <= borderMax) {
          res.add(new Double(elem));
        }
        else {
          break;
        }
      }
      
      elem = border;
      
      if (elem <= borderMax) {
        res.add(new Double(elem));
      }
      else {
        break;
      }
      
      exp  += 1;
      step  = StrictMath.pow(10, exp);
      border = StrictMath.pow(10, exp + 1);
    }
    
    int i;
    
    // minIdx is the last value below min and maxIdx the first value above max, so the labels
    // enclose the range. For 3 to 200 they are 2 through 300.
    for (i = 0; res.get(i) < min; i++) {}
    final int minIdx = i - 1;
    
    for (i = res.size() - 1; res.get(i) > max; i--) {}
    final int maxIdx = i + 1;
    
    Double tmp[] = new Double[res.size()];
    res.toArray(tmp);
    
    int resLength = maxIdx - minIdx + 1;
    
    Double tmpRes[] = new Double[resLength];
    
    System.arraycopy(tmp, minIdx, tmpRes, 0, resLength);
  
    NumberFormat nf;
    
    if (locale == null) {
      nf = NumberFormat.getInstance();
    }
    else {
      nf = NumberFormat.getInstance(locale);
    }
   
    DecimalFormat df = (DecimalFormat) NumberFormat
        .getInstance(locale == null ? Locale.getDefault() : locale);
  
    DecimalFormatSymbols decForSym = df.getDecimalFormatSymbols();
    String groupSep = new String(new char[] { decForSym.getGroupingSeparator() });
 
    double tmpElem = 0.0;
    
    StringDouble[] sd = new StringDouble[tmpRes.length];
    
    for (i = 0; i < tmpRes.length; i++) {
      tmpElem = tmpRes[i];
      
      // MINUS is prepended to the formatted magnitude instead of using the locale's minus sign.
      String strFormatted = pos ? nf.format(tmpElem) : MINUS + nf.format(tmpElem);
      
      if (pos) {
        sd[i] = new StringDouble(strFormatted, tmpElem);
        if (Math.abs(tmpElem) < 1e6) sd[i].setStringValue(sd[i].getStringValue().replace(groupSep, ""));
      } 
      else {
        // Negative labels are filled from the end so the result still ascends. For -200 to -3 the
        // first label is -300.
        sd[tmpRes.length - i - 1] = new StringDouble(strFormatted, -tmpElem);
        if (Math.abs(tmpElem) < 1e6) sd[tmpRes.length - i - 1].setStringValue(sd[tmpRes.length - i - 1].getStringValue().replace(groupSep, ""));
      }
    }
    
    if (sd.length == 0) {
      throw new IllegalStateException("Could not produce a logaritmic serie!");
    }
        
    return sd;
  }

}
