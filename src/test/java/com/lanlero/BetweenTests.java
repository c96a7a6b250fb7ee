package com.lanlero;

import androidx.core.content.FileProvider;
import com.lanlero.core.ConsensusApplication;
import java.util.Map;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Before each test sets up its application, ends what the previous test left behind in this JVM:
 * its Volley requests are cancelled (Volley delivers nothing for a cancelled request), so that a reply
 * arriving after that test ended is not handed to its screens while the next test starts; and
 * FileProvider's cache of roots, which holds the previous test's storage directories, is emptied.
 * Registered in META-INF/services.
 */
public class BetweenTests implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ConsensusApplication app = ConsensusApplication.getInstance();
        if (app != null && app.requestQueue != null) {
            app.requestQueue.cancelAll(request -> true);
        }
        Map<?, ?> roots = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        synchronized (roots) {
            roots.clear();
        }
    }
}
