package app.support

import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Labels of the steps target bars: the day's target in whole steps, abbreviated from a thousand.
 */
class StepsTargetValueFormatter(private val fragment: StepsFragment, private val dataSet: BarDataSet, private val barData: BarData) : ValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        return with(fragment) { if (value < 1000f) value.toInt().toString() else value.toDouble().abbreviate(0) }
    }
}
