package app.support;

/** Parses messages of type T from a CodedInput. */
public abstract class AbstractMessageParser<T> {
    public abstract T decode(CodedInput input, ExtensionRegistry registry) throws InvalidMessageException;
}
