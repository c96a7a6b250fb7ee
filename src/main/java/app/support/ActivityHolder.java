/*
 * Wraps the Activity passed to the constructor as a plain Object host, with instanceof checks that
 * tell callers which cast is valid before they use the matching getter.
 */
package app.support;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;

public class ActivityHolder {
    public final Object host;

    public ActivityHolder(Activity activity) {
        Checks.checkNotNull(activity, "Activity must not be null");
        this.host = activity;
    }

    public final boolean isActivity() {
        return this.host instanceof Activity;
    }

    public Activity getActivity() {
        return (Activity) this.host;
    }

    /**
     * Throws ClassCastException when the host is a plain Activity rather than a FragmentActivity,
     * so check isFragment first.
     */
    public FragmentActivity getFragment() {
        return (FragmentActivity) this.host;
    }

    public boolean isFragment() {
        return this.host instanceof FragmentActivity;
    }
}
