/*
 * Declares the reflective view of a protobuf message: its descriptor, set fields, unknown fields,
 * default instance, builders and parser.
 */
package app.support;

import java.util.Map;

/** A protobuf message read through its type's descriptor (protobuf Message). */
public interface Message extends MessageValue {
    Descriptors.Descriptor getDescriptorForType();

    Map<Descriptors.FieldDescriptor, Object> getAllFields();

    boolean hasField(Descriptors.FieldDescriptor field);

    UnknownFieldSet getUnknownFields();

    Message getDefaultInstanceForType();

    AbstractMessage.Builder newBuilderForType();

    AbstractMessage.Builder toBuilder();

    MessageParser getParserForType();

    boolean isInitialized();
}
