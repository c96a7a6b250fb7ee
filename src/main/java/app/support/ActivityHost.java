package app.support;

import android.content.Context;

/**
 * A view that presenters reach through: the screen's context and the application's. An activity
 * is its own context; a fragment returns its host's.
 */
public interface ActivityHost {

    default Context getActivityContext() {
        return (Context) this;
    }

    default Context getAppContext() {
        return getActivityContext().getApplicationContext();
    }
}
