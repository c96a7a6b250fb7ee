/*
 * Serves as a dialog button callback on the login screen: it reads the username typed into the
 * dialog's custom view, trims surrounding whitespace and passes it to the activity's loginFor.
 */
package app.support

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.getCustomView
import com.lanlero.features.login.LoginActivity
import com.lanlero.patient.R
import com.lanlero.shared.customviews.edittext.ConsensusEditText

class ResetDialogHandler(private val activity: LoginActivity) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        submitResetUserName(dialog)
    }

    private fun submitResetUserName(dialog: MaterialDialog) {
        // The dialog must have a custom view containing resetUserName, or !! throws.
        val resetUsername = dialog.getCustomView()!!.findViewById<ConsensusEditText>(R.id.resetUserName).text.toString()
        activity.loginFor(resetUsername.trim())
    }
}
