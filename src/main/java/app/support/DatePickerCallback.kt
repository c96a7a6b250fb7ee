package app.support

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker
import com.lanlero.features.commonfeatures.configuredevices.ConfigureDeviceActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.activity_configure_devices.*

/**
 * Shows the picked activation date ("dd MMM yyyy", as DateFormatUtils.formatDate writes the other
 * dates) in place of the calendar icon.
 */
class DatePickerCallback(private val activity: ConfigureDeviceActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val picked = Calendar.getInstance()
        picked.set(year, month, dayOfMonth)
        activity.activationDate.text = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(picked.time)
        activity.activationDate.visibility = View.VISIBLE
        activity.calendarIcn.visibility = View.GONE
    }
}
