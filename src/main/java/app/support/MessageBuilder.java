package app.support;

/** Builds a protobuf message (protobuf MessageLite.Builder). */
public interface MessageBuilder {
}
