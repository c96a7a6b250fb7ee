package app.support;

/** A built protobuf message (protobuf MessageLite). */
public interface MessageValue {
}
