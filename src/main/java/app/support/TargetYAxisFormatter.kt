package app.support

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.YAxisValueFormatter

/**
 * Left-axis labels of the steps target chart: whole steps below a thousand, then 1.5k, 12k, 1.2m.
 */
class TargetYAxisFormatter(private val fragment: StepsFragment) : YAxisValueFormatter {
    override fun getFormattedValue(value: Float, yAxis: YAxis?): String {
        return with(fragment) { if (value < 1000f) value.toInt().toString() else value.toDouble().abbreviate(0) }
    }
}
