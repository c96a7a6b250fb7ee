/*
 * Chart value formatter that renders a value as a whole number followed by the character with code
 * 176. The entry, data set index and viewport are used only for their null checks.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public final class DegreeValueFormatter implements ValueFormatter {
    public final DecimalFormat decimalFormat = new DecimalFormat("###");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        Intrinsics.checkParameterIsNotNull(entry, "entry");
        Intrinsics.checkParameterIsNotNull(viewPortHandler, "viewPortHandler");
        // The "###" pattern keeps no fraction digits and rounds half-even, so 12.6 gives "13" and
        // 12.5 gives "12" before the suffix.
        return this.decimalFormat.format(value) + (char) 176;
    }
}
