/*
 * Checked exception pairing a message with an Intent, which is kept in the public intent field.
 */
package app.support;

import android.content.Intent;

public class ActivityLaunchException extends Exception {

    public ActivityLaunchException(String message, final Intent intent) {
        super(message);
        this.intent = intent;
    }

    public final Intent intent;
}
