/*
 * A stateless singleton reached through INSTANCE; the private constructor keeps it to that one
 * object.
 */
package app.support;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * Left-axis labels of the exercise progress chart: whole percentages, as "25%".
 */
public final class PercentValueFormatter implements YAxisValueFormatter {
    public static final PercentValueFormatter INSTANCE = new PercentValueFormatter();

    private PercentValueFormatter() {
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        // Math.round rounds halves up, so 24.5 gives "25%" and 24.4 gives "24%"; the axis argument
        // is not used.
        return Math.round(value) + "%";
    }
}
