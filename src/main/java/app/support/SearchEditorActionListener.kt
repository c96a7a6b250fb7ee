/*
 * Runs the FAQ search when the keyboard's search action fires, passing the search field's trimmed
 * text and the fragment's filtered list to the adapter's filter. It returns true only for that
 * action, so other actions are left unhandled.
 */
package app.support

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.lanlero.patient.R
import com.lanlero.shared.customviews.edittext.ConsensusEditText

class SearchEditorActionListener(private val owner: FaqFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                val filteredFaqs = owner.filteredFaqs
                if (filteredFaqs != null) {
                    owner.adapter?.filter((owner.findCachedViewById(R.id.searchFAQ) as ConsensusEditText).text.toString().trim(), filteredFaqs)
                }
                true
            }
            else -> false
        }
    }
}
