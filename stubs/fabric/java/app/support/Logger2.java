// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Fabric.with: starts the kits in the calling thread; no network. */
public class Logger2 {
    public static volatile Logger2 instance;
    public static final Output LOG = new Output();

    public final Context context;
    public final List<SdkKit> kits = new ArrayList<>();
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public Callback listener = new Callback() {
        @Override
        public void onCountedSuccess(Object o) {
        }

        @Override
        public void onCountedFailure(Exception e) {
            LOG.error("Fabric", "Kit failed to start", e);
        }
    };

    public Logger2(Context context, SdkKit... kits) {
        this.context = context;
        for (SdkKit kit : kits) {
            this.kits.add(kit);
            if (kit instanceof SdkKitGroup) {
                this.kits.addAll((Collection<? extends SdkKit>) ((SdkKitGroup) kit).getKits());
            }
        }
    }

    /**
     * Runs each kit's doInBackground in the calling thread and replaces instance on every call,
     * unlike Fabric.with, which starts the kits on its executor and keeps the first instance it
     * made.
     */
    public static Logger2 init(Context context, SdkKit... kits) {
        Logger2 fabric = new Logger2(context, kits);
        LatchCountListener latch = new LatchCountListener(fabric, fabric.kits.size());
        for (SdkKit kit : fabric.kits) {
            try {
                kit.doInBackground();
                latch.onCountedSuccess(kit);
            } catch (Exception e) {
                latch.onCountedFailure(e);
            }
        }
        instance = fabric;
        return fabric;
    }

    public static boolean isInitialized() {
        return instance != null && instance.finished.get();
    }

    public static Output getLogger() {
        return LOG;
    }

    public static Output getDefault() {
        return LOG;
    }

    public static AtomicBoolean getFinishedFlag(Logger2 fabric) {
        return fabric.finished;
    }

    public static Callback getListener(Logger2 fabric) {
        return fabric.listener;
    }

    /** Fabric Logger: writes to the Android log. */
    public static class Output {
        public void error(String tag, String message, Throwable t) {
            Log.e(tag, message, t);
        }

        public void logError(String tag, String message, Throwable t) {
            error(tag, message, t);
        }

        public void debug(String tag, String message) {
            Log.d(tag, message);
        }
    }
}
