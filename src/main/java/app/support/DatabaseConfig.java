package app.support;

/** The settings of the database whose queries a LoggingCursorFactory reports. */
public class DatabaseConfig {
    public String path;
}
