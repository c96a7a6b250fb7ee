package app.support;

/** Parses a protobuf message type (protobuf Parser). */
public interface MessageParser {
}
