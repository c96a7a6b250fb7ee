package app.support

import com.afollestad.materialdialogs.MaterialDialog

/**
 * The optional-update dialog's update button: closes the dialog and opens the app's Play Store
 * page.
 */
class CancelUpdateListener(private val fragment: StatusFragment) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
        AppUtils.openPlayStorePage(fragment.getActivityContext())
    }
}
