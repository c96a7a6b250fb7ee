// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceStore implements PreferenceStore {
    public final SharedPreferences preferences;

    public SharedPreferenceStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences get() {
        return preferences;
    }

    @Override
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    @Override
    public boolean save(SharedPreferences.Editor editor) {
        // Commits synchronously; Fabric's preference store calls apply and returns true.
        return editor.commit();
    }
}
