// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

/** Crashlytics crash handler controller: runs pending work and writes the log. */
public class CrashController {
    public final LogWriter logWriter = new LogWriter();
    public volatile boolean busy;
    public Runnable pendingWork;

    public static class LogWriter {
        public long timestamp;
        public String message;

        public void write(long timestamp, String message) {
            this.timestamp = timestamp;
            this.message = message;
        }
    }

    public boolean isBusy() {
        return busy;
    }

    public static LogWriter getLogWriter(CrashController controller) {
        return controller.logWriter;
    }

    public static void runPendingWork(CrashController controller) {
        Runnable work = controller.pendingWork;
        controller.pendingWork = null;
        if (work != null) {
            work.run();
        }
    }
}
