package com.lanlero;

import com.lanlero.core.ConsensusApplication;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test sets up its application, cancels the previous test's Volley requests (Volley
 * delivers nothing for a cancelled request), so that a reply arriving after that test ended is not
 * handed to its screens while the next test starts. Registered in META-INF/services.
 */
public class DropPendingReplies implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ConsensusApplication app = ConsensusApplication.getInstance();
        if (app != null && app.requestQueue != null) {
            app.requestQueue.cancelAll(request -> true);
        }
    }
}
