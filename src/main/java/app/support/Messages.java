/*
 * Holds nested message types. Result.Entry only records the coded input and extension registry it
 * is built with, and reads nothing from them.
 */
package app.support;

/** Protobuf messages that ResultParserFactory reads. */
public final class Messages {
    public static final class Result {
        public static final class Entry {
            public final CodedInput input;
            public final ExtensionRegistry registry;

            public Entry(CodedInput input, ExtensionRegistry registry, Object builder) throws InvalidMessageException {
                this.input = input;
                this.registry = registry;
            }
        }
    }
}
