package app.support;

/** A protobuf message that is still being filled. */
public interface MutableMessage {
}
