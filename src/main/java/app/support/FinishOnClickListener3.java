/*
 * Click listener that closes the change-password screen by finishing its activity, whichever view
 * was clicked.
 */
package app.support;

import android.view.View;

import com.lanlero.features.patient.changepassword.ChangePasswordActivity;

public final class FinishOnClickListener3 implements View.OnClickListener {
    public final ChangePasswordActivity activity;

    public FinishOnClickListener3(ChangePasswordActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View it) {
        // finish only requests closing; the activity's lifecycle callbacks run after this returns.
        this.activity.finish();
    }
}
