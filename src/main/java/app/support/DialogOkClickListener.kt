package app.support

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog

/**
 * OK on the saved-configuration dialog: the screen is done.
 */
class DialogOkClickListener(private val activity: Activity) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        activity.finish()
    }
}
