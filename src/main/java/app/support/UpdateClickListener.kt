package app.support

import com.afollestad.materialdialogs.MaterialDialog

/**
 * The forced-update dialog's button: opens the app's Play Store page; the dialog stays up.
 */
class UpdateClickListener(private val fragment: StatusFragment) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        AppUtils.openPlayStorePage(fragment.getActivityContext())
    }
}
