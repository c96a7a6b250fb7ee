package app.support

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Orders the dashboard graph's "MM.dd.yyyy" date keys by date; a key that does not parse sorts
 * by its text.
 */
class EntryComparator : Comparator<String> {
    private val format = SimpleDateFormat("MM.dd.yyyy", Locale.getDefault())

    override fun compare(first: String, second: String): Int {
        return try {
            format.parse(first)!!.compareTo(format.parse(second))
        } catch (e: Exception) {
            first.compareTo(second)
        }
    }
}
