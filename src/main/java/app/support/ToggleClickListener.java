/*
 * Click handler for a contact fragment. It first records the second support number as the pending
 * call, then on API 23 or later asks for call-phone permission through the dashboard, and below
 * that starts the call directly.
 */
package app.support;

import android.os.Build;
import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {

    public ToggleClickListener(ContactFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ContactFragment.setPendingCallNumber(this.owner, ContactFragment.access$getSupportPhone2$p(this.owner));
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionManager.INSTANCE.requestCallPhonePermission(ContactFragment.access$getDashboard$p(this.owner), this.owner);
        } else {
            ContactFragment.access$startCall(this.owner, ContactFragment.access$getSupportPhone2$p(this.owner));
        }
    }

    public final ContactFragment owner;
}
