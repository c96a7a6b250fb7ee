/*
 * Checked exception for read failures, with an optional cause.
 */
package app.support;

public class ReadException extends Exception {
    public ReadException(String msg) {
        super(msg);
    }

    public ReadException(String msg, Throwable throwable) {
        super(msg, throwable);
    }
}
