package app.support;

/** Fields of a parsed message that its type does not know (protobuf UnknownFieldSetLite). */
public interface UnknownFields {
}
