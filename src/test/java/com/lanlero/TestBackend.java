package com.lanlero;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import app.support.ApiEndpoints;
import org.robolectric.RuntimeEnvironment;
import java.util.function.BooleanSupplier;
import stubs.backend.BackendServer;

/**
 * One backend stand-in for the whole test run; the app's endpoints are pointed at it. WorkManager is
 * initialised here, as its library's start-up provider does on a device.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {}

    /** Starts the stand-in once and points ApiEndpoints at it, before any endpoint class loads. */
    public static synchronized BackendServer start() {
        if (server == null) {
            server = BackendServer.start();
        }
        try {
            WorkManager.initialize(RuntimeEnvironment.getApplication(),
                    new Configuration.Builder().setExecutor(Runnable::run).build());
        } catch (IllegalStateException alreadyInitialised) {
            // one WorkManager for the run
        }
        ApiEndpoints.apiBaseUrl = server.baseUrl();
        ApiEndpoints.storageUrl = server.storageUrl();
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
