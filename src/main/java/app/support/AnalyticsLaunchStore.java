package app.support;

import android.annotation.SuppressLint;
import android.content.Context;

/*
 * store which is used to set the analytics launched flag and to check whether it is set
 */

public class AnalyticsLaunchStore {

    public final PreferenceStore store;

    public AnalyticsLaunchStore(final PreferenceStore store) {
        this.store = store;
    }

    /**
     * @param context context used to open the "settings" preferences
     * @return object for this class
     */
    public static AnalyticsLaunchStore create(final Context context) {
        // Preferences are stored under the "settings" name.
        final PreferenceStore store = new SharedPreferenceStore(context, "settings");
        return new AnalyticsLaunchStore(store);
    }

    /**
     * to mark analytics as launched
     */
    @SuppressLint("CommitPrefEdits")
    public void markAnalyticsLaunched() {
        // This writes the same key that isAnalyticsLaunched reads.
        this.store.save(this.store.edit().putBoolean("analytics_launched", true));
    }

    /**
     * @return true if analytics was marked as launched
     */
    @SuppressLint("CommitPrefEdits")
    public boolean isAnalyticsLaunched() {
        // When the key has never been written, the result is false.
        return this.store
                .get()
                .getBoolean("analytics_launched", false);
    }
}
