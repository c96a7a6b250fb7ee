package app.support;

import java.util.List;
import java.util.Map;

/** Base of the messages read through descriptors (protobuf AbstractMessage). */
public abstract class AbstractMessage implements Message {

    /** Base of their builders; a message of another class is merged field by field. */
    public abstract static class Builder implements MessageBuilder {
        public abstract Descriptors.Descriptor getDescriptorForType();

        public abstract Map<Descriptors.FieldDescriptor, Object> getAllFields();

        public abstract boolean hasField(Descriptors.FieldDescriptor field);

        public abstract Object getField(Descriptors.FieldDescriptor field);

        public abstract Builder setField(Descriptors.FieldDescriptor field, Object value);

        public abstract Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value);

        public abstract Builder newBuilderForField(Descriptors.FieldDescriptor field);

        public abstract UnknownFieldSet getUnknownFields();

        public abstract Builder setUnknownFields(UnknownFieldSet unknownFields);

        public abstract Builder mergeUnknownFields(UnknownFieldSet unknownFields);

        public abstract boolean isInitialized();

        public abstract Message build();

        public abstract Message buildPartial();

        /**
         * Repeated values are appended, a message already set is merged with the other's, any
         * other value replaces ours; then the unknown fields are merged.
         */
        public Builder mergeFrom(Message other) {
            if (other.getDescriptorForType() != getDescriptorForType()) {
                throw new IllegalArgumentException("mergeFrom(Message) can only merge messages of the same type.");
            }
            for (Map.Entry<Descriptors.FieldDescriptor, Object> entry : other.getAllFields().entrySet()) {
                Descriptors.FieldDescriptor field = entry.getKey();
                if (field.isRepeated()) {
                    for (Object element : (List<?>) entry.getValue()) {
                        addRepeatedField(field, element);
                    }
                } else if (field.getJavaType() == Descriptors.FieldDescriptor.JavaType.MESSAGE && hasField(field)) {
                    setField(field, ((Message) getField(field)).toBuilder().mergeFrom((Message) entry.getValue()).build());
                } else {
                    setField(field, entry.getValue());
                }
            }
            return mergeUnknownFields(other.getUnknownFields());
        }

        /** What build() throws when required fields of the message are unset. */
        public static RuntimeException newUninitializedMessageException(Message message) {
            return new IllegalStateException("Message missing required fields.");
        }
    }
}
