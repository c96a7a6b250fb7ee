/*
 * Self-typed interface for message types that can be ordered among themselves, combined, numbered,
 * parsed and checked for initialization.
 */
package app.support;

public interface MessageType<T extends MessageType<T>> extends Comparable<T> {
    MessageBuilder combine(MessageBuilder builder, MessageValue message);

    MutableMessage combine(MutableMessage first, MutableMessage second);

    int getNumber();

    MessageParser getParserForType();

    UnknownFields getUnknownFields();

    boolean isInitialized();

    boolean isMutable();
}
