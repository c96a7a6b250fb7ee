package app.support

import android.content.Intent
import android.provider.Settings
import com.afollestad.materialdialogs.MaterialDialog

/** The location dialog's OK: opens the system's location settings. */
class EnableLocationAction(private val activity: BaseActivity) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
