/*
 * A parse failure exception, with a factory for input over the size limit.
 */
package app.support;

/** A parse failure of a CodedInput. */
public class MessageParseException extends InvalidMessageException {
    public MessageParseException(String message) {
        super(message);
    }

    /**
     * Only builds the exception; the caller must throw it.
     */
    public static MessageParseException limitExceeded() {
        return new MessageParseException("Protocol message was too large.  May be malicious.  Use CodedInputStream.setSizeLimit() to increase the size limit.");
    }
}
