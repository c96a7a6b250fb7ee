package app.support;

/**
 * One log entry for LogFileWriter: the logger that prints and formats it, its tag and its message.
 */
public class LogRequest {
    private final Logger logger;
    private final String tag;
    private final String message;

    public LogRequest(Logger logger, String tag, String message) {
        this.logger = logger;
        this.tag = tag;
        this.message = message;
    }

    public Logger getLogger() {
        return logger;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }
}
