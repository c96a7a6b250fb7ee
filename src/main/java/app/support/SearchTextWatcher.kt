/*
 * Keeps the clear-search button in step with the FAQ search field: the button shows while the
 * field has text and is hidden once it is emptied. Emptying also reruns the adapter's filter with
 * the field's trimmed text.
 */
package app.support

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.lanlero.patient.R
import com.lanlero.shared.customviews.buttons.ConsensusButton
import com.lanlero.shared.customviews.edittext.ConsensusEditText

class SearchTextWatcher(private val owner: FaqFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* NOTHING */ }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* NOTHING */ }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes the string "null", so it counts as non-empty.
        if (s.toString().isNotEmpty())  {
            (owner.findCachedViewById(R.id.clearSearchButton) as ConsensusButton).visibility = View.VISIBLE
        } else {
            val filteredFaqs = owner.filteredFaqs
            (owner.findCachedViewById(R.id.clearSearchButton) as ConsensusButton).visibility = View.GONE
            if (filteredFaqs != null) {
                owner.adapter?.filter((owner.findCachedViewById(R.id.searchFAQ) as ConsensusEditText).text.toString().trim(), filteredFaqs)
            }
        }
    }
}
