package app.support;

import android.util.Log;

import com.lanlero.core.ConsensusApplication;

/**
 * The app's one logger: every line goes to logcat and, when the preferences permit file writing,
 * to the log files (LogFileWriter, WriteLogToFileCoroutine). Callers reach the single instance under several spellings;
 * each of them returns {@link #getInstance()}.
 */
public class Logger {

    private static final Logger INSTANCE = new Logger();

    /** Reached as Logger.Logger.get(), Logger.Companion.getInstance() and Logger.instance.get(). */
    public static final Accessor Logger = new Accessor();
    public static final Accessor Companion = Logger;
    public static final Accessor instance = Logger;

    public static final class Accessor {
        public Logger get() { return INSTANCE; }
        public Logger getInstance() { return INSTANCE; }
        public Logger getDefault() { return INSTANCE; }
        public Logger getLogger() { return INSTANCE; }
    }

    public static final class LogInstance {
        public static final Logger instance = INSTANCE;

        public static Logger getInstance() { return INSTANCE; }
    }

    protected Logger() {}

    public static Logger getInstance() { return INSTANCE; }

    public static Logger get() { return INSTANCE; }

    public static Logger instance() { return INSTANCE; }

    public static Logger getLogger() { return INSTANCE; }

    public static String tagOf(Logger logger) { return "Logger"; }

    public static String getTag(Logger logger) { return tagOf(logger); }

    /** One line of the log file: time, tag and message. */
    public static String formatEntry(Logger logger, String tag, String message) {
        return DateFormatUtils.formatLogTime(System.currentTimeMillis()) + " " + tag + ": " + message;
    }

    public void printLog(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    // WriteLogToFileCoroutine's names for the three above.
    public void writeToFile(String tag, String message) { printLog(tag, message); }

    public String formatTag(Logger logger) { return tagOf(logger); }

    public String formatLog(String tag, String message) { return formatEntry(this, tag, message); }

    private void write(int priority, String tag, String message) {
        Log.println(priority, String.valueOf(tag), String.valueOf(message));
        ConsensusApplication app = ConsensusApplication.getInstance();
        if (app != null && app.securePreferences != null && app.securePreferences.isFileWritingPermitted()) {
            new LogFileWriter(new LogRequest(this, tag, message)).write();
            // the app's own log file (the e-mails attach it, ClearLogsWorkManager trims it)
            new WriteLogToFileCoroutine(new WriteLogToFileCoroutine2(this, String.valueOf(tag), String.valueOf(message))).invoke();
        }
    }

    public void debug(String tag, String message) { write(Log.DEBUG, tag, message); }

    public void d(String tag, String message) { debug(tag, message); }

    public void log(String tag, String message) { debug(tag, message); }

    public void writeLog(String tag, String message) { debug(tag, message); }

    public void record(String tag, String message) { debug(tag, message); }

    public void info(String tag, String message) { write(Log.INFO, tag, message); }

    public void logInfo(String tag, String message) { info(tag, message); }

    public void verbose(String tag, String message) { write(Log.VERBOSE, tag, message); }

    public void warn(String tag, String message) { write(Log.WARN, tag, message); }

    public void error(String tag, String message) { write(Log.ERROR, tag, message); }

    public void error(String tag, String message, Throwable throwable) {
        error(tag, message + "\n" + Log.getStackTraceString(throwable));
    }

    public void e(String tag, String message) { error(tag, message); }

    public void logError(String tag, String message) { error(tag, message); }

    /** Empties the log files (ClearLogFilesCoroutine), keeping nothing. */
    public void clear() {
        ClearLogFilesContinuationKt.clearLogFiles(new ClearLogFilesCoroutine(this));
    }
}
