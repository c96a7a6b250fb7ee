package app.support;

/** The parser of one DynamicMessage's type. */
public final class DynamicMessageParser implements MessageParser {
    public final DynamicMessage prototype;

    public DynamicMessageParser(DynamicMessage prototype) {
        this.prototype = prototype;
    }
}
