/*
 * Sends a checkbox change to the owning ConsentActivity for the fragment's position, only while
 * the button is pressed, so changes set from code are ignored.
 */
package app.support

import android.widget.CompoundButton
import com.lanlero.features.patient.consent.ConsentActivity

class ConsentCheckListener(val owner: ConsentPageOneFragment): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val pressedOrNot = buttonView.isPressed
        if (pressedOrNot) {
            (owner.activity as ConsentActivity).updateAgreement(owner.position, isChecked)
        }
    }

}
