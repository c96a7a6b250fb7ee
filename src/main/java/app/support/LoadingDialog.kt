/*
 * Shows a modal dialog that cannot be cancelled and holds a spinner followed by a message.
 * updateMessage both sets the text and shows the dialog if it is hidden, so callers need no
 * separate show call.
 */
package app.support

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A small modal dialog with a spinner and a message; updateMessage shows it. */
class LoadingDialog(context: Context) : Dialog(context) {

    private val messageView = TextView(context)

    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        layout.setPadding(48, 48, 48, 48)
        layout.addView(ProgressBar(context))
        messageView.setPadding(32, 0, 0, 0)
        layout.addView(messageView)
        setContentView(layout)
        // Back presses and outside taps cannot cancel it, so the caller must dismiss it.
        setCancelable(false)
    }

    fun updateMessage(message: String?) {
        messageView.text = message
        if (!isShowing) show()
    }
}
