/*
 * Formats chart x-axis labels by keeping only the text after the first dot of each value.
 */
package app.support;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class DotSuffixLabelFormatter implements XAxisValueFormatter
{
  public final BarGraphFragment owner;

  public DotSuffixLabelFormatter(BarGraphFragment array)
  {
    owner = array;
  }

  @Override
  public String getXValue(String original, int index, ViewPortHandler viewPortHandler)
  {
    // For "3.14" this returns "14", and for "a.b.c" it returns "b"; a value with no dot throws
    // ArrayIndexOutOfBoundsException.
    return original.split("\\.")[1];
  }
}
