/*
 * X-axis formatter that shows the second dot-separated part of each label: "12.05" gives "05" and
 * "1.2.3" gives "2". A label without a dot throws.
 */
package app.support

import com.github.mikephil.charting.formatter.XAxisValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

internal object DotSuffixFormatter : XAxisValueFormatter {

    override fun getXValue(
            original: String,
            index: Int,
            viewPortHandler: ViewPortHandler
    ): String = original.split("\\.".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()[1]
}
