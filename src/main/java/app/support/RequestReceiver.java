/*
 * Broadcast receiver that shows the owning activity's message dialog when an intent carries a
 * string extra named hpMessage; null intents and intents without it are ignored.
 */
package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class RequestReceiver extends BroadcastReceiver {
    public final BaseActivity owner;

    public RequestReceiver(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent != null ? intent.getStringExtra("hpMessage") : null;
        if(message != null) {
            this.owner.showMessageDialog(this.owner, message, true);
        }

    }
}
