/*
 * Message whose field layout comes from a run-time descriptor. Values live in a field set,
 * unrecognized data in an unknown-field set, and a per-oneof array records which member of each
 * oneof is set. The message class has no setters, so all writing goes through Builder. Builder
 * checks that every field descriptor belongs to its own type, clones its field set before writing
 * once that set is frozen, and keeps the oneof array in step with the fields. buildPartial freezes
 * the builder's set and hands it, with a copy of the oneof array, to a new message.
 */
package app.support;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DynamicMessage extends AbstractMessage {
    /**
     * Field descriptors are matched against this type by identity, so a field from a distinct
     * descriptor object is rejected.
     */
    public final Descriptors.Descriptor descriptor;
    public final FieldSet<Descriptors.FieldDescriptor> fields;
    /**
     * Indexed by oneof declaration index; each slot is null or holds the field currently set in
     * that oneof.
     */
    public final Descriptors.FieldDescriptor[] oneofCases;
    public final UnknownFieldSet unknownFields;
    public int memoizedIsInitialized = -1;

    public DynamicMessage(Descriptors.Descriptor descriptor, FieldSet<Descriptors.FieldDescriptor> fields, Descriptors.FieldDescriptor[] oneofCases, UnknownFieldSet unknownFields) {
        this.descriptor = descriptor;
        this.fields = fields;
        this.oneofCases = oneofCases;
        this.unknownFields = unknownFields;
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public MessageParser getParserForType() {
        return new DynamicMessageParser(this);
    }

    public static Builder newBuilder(Descriptors.Descriptor descriptor) {
        return new Builder(descriptor);
    }

    @Override
    public Builder newBuilderForType() {
        return new Builder(this.descriptor);
    }

    @Override
    public Builder toBuilder() {
        // The DynamicMessage branch of mergeFrom requires the identical descriptor, which
        // newBuilderForType supplies; oneof slots and unknown fields carry over as well.
        return newBuilderForType().mergeFrom(this);
    }

    /**
     * Builds a new empty message on every call instead of returning a cached one. Builder.getField
     * returns such an instance for an unset nested message field.
     */
    public static DynamicMessage getDefaultInstance(Descriptors.Descriptor descriptor) {
        // One slot per oneof declared in the message type.
        return new DynamicMessage(descriptor, FieldSet.emptySet(), new Descriptors.FieldDescriptor[descriptor.toProto().getOneofDeclCount()], UnknownFieldSet.getDefaultInstance());
    }

    @Override
    public DynamicMessage getDefaultInstanceForType() {
        return getDefaultInstance(this.descriptor);
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return this.descriptor;
    }

    @Override
    public boolean hasField(Descriptors.FieldDescriptor fieldDescriptor) {
        checkField(fieldDescriptor);
        return this.fields.hasField(fieldDescriptor);
    }

    public final void checkField(Descriptors.FieldDescriptor fieldDescriptor) {
        if (fieldDescriptor.getContainingType() != this.descriptor) {
            throw new IllegalArgumentException("FieldDescriptor does not match message type.");
        }
    }

    public static final class Builder extends AbstractMessage.Builder {
        public final Descriptors.Descriptor descriptor;
        public FieldSet<Descriptors.FieldDescriptor> fields;
        public final Descriptors.FieldDescriptor[] oneofCases;
        public UnknownFieldSet unknownFields;

        @Override
        public UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public Builder(Descriptors.Descriptor descriptor) {
            this.descriptor = descriptor;
            this.fields = FieldSet.newFieldSet();
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
            this.oneofCases = new Descriptors.FieldDescriptor[descriptor.toProto().getOneofDeclCount()];
        }

        @Override
        public boolean hasField(Descriptors.FieldDescriptor fieldDescriptor) {
            checkFieldDescriptor(fieldDescriptor);
            return this.fields.hasField(fieldDescriptor);
        }

        /**
         * For an unset field the result depends on its kind: repeated fields give an empty list,
         * message fields a fresh default instance of their nested type, and other fields the
         * descriptor's default.
         */
        @Override
        public Object getField(Descriptors.FieldDescriptor fieldDescriptor) {
            checkFieldDescriptor(fieldDescriptor);
            Object field = this.fields.getField(fieldDescriptor);
            if (field == null) {
                if (fieldDescriptor.isRepeated()) {
                    field = Collections.emptyList();
                } else if (fieldDescriptor.getJavaType() == Descriptors.FieldDescriptor.JavaType.MESSAGE) {
                    return DynamicMessage.getDefaultInstance(fieldDescriptor.getMessageType());
                } else {
                    return fieldDescriptor.getDefaultValue();
                }
            }
            return field;
        }

        @Override
        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            checkFieldDescriptor(fieldDescriptor);
            ensureFieldsMutable();
            if (fieldDescriptor.getType() == Descriptors.FieldDescriptor.FieldType.ENUM) {
                checkRepeatedFieldValues(fieldDescriptor, obj);
            }
            Descriptors.OneofDescriptor containingOneof = fieldDescriptor.getContainingOneof();
            if (containingOneof != null) {
                // Setting one member of a oneof clears the member set before.
                int index = containingOneof.getIndex();
                Descriptors.FieldDescriptor fieldDescriptor2 = this.oneofCases[index];
                // Re-setting the current member clears nothing. With members a and b, setting a
                // then b clears a and leaves the slot at b.
                if (!(fieldDescriptor2 == null || fieldDescriptor2 == fieldDescriptor)) {
                    this.fields.clearField(fieldDescriptor2);
                }
                this.oneofCases[index] = fieldDescriptor;
            }
            this.fields.setField(fieldDescriptor, obj);
            return this;
        }

        @Override
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            checkFieldDescriptor(fieldDescriptor);
            ensureFieldsMutable();
            this.fields.addRepeatedField(fieldDescriptor, obj);
            return this;
        }

        @Override
        public Builder newBuilderForField(Descriptors.FieldDescriptor fieldDescriptor) {
            // Returns a new builder for the nested message type, not tied to this one. A field
            // that is not message-typed throws IllegalArgumentException.
            checkFieldDescriptor(fieldDescriptor);
            if (fieldDescriptor.getJavaType() == Descriptors.FieldDescriptor.JavaType.MESSAGE) {
                return new Builder(fieldDescriptor.getMessageType());
            }
            throw new IllegalArgumentException("newBuilderForField is only valid for fields with message type.");
        }

        @Override
        public Builder clone() {
            Builder builder = new Builder(this.descriptor);
            builder.fields.mergeFrom(this.fields);
            builder.mergeUnknownFields(this.unknownFields);
            Descriptors.FieldDescriptor[] fieldDescriptorArr = this.oneofCases;
            System.arraycopy(fieldDescriptorArr, 0, builder.oneofCases, 0, fieldDescriptorArr.length);
            return builder;
        }

        @Override
        public boolean isInitialized() {
            return DynamicMessage.isInitialized(this.descriptor, this.fields);
        }

        /**
         * When a required field is missing, the thrown exception carries a message built from the
         * current field set without freezing it.
         */
        @Override
        public DynamicMessage build() {
            if (isInitialized()) {
                return buildPartial();
            }
            Descriptors.FieldDescriptor[] fieldDescriptorArr = this.oneofCases;
            throw AbstractMessage.Builder.newUninitializedMessageException(new DynamicMessage(this.descriptor, this.fields, (Descriptors.FieldDescriptor[]) Arrays.copyOf(fieldDescriptorArr, fieldDescriptorArr.length), this.unknownFields));
        }

        /**
         * The builder's own set is frozen and shared with the message, not copied. The oneof array
         * is copied, so later setField calls on this builder cannot change the message's slots.
         * Later writes replace the builder's set reference via ensureFieldsMutable first.
         */
        @Override
        public DynamicMessage buildPartial() {
            this.fields.makeImmutable();
            Descriptors.FieldDescriptor[] fieldDescriptorArr = this.oneofCases;
            return new DynamicMessage(this.descriptor, this.fields, (Descriptors.FieldDescriptor[]) Arrays.copyOf(fieldDescriptorArr, fieldDescriptorArr.length), this.unknownFields);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return this.descriptor;
        }

        @Override
        public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
            return this.fields.getAllFields();
        }

        /**
         * Only a DynamicMessage with the identical descriptor object merges here; any other
         * message goes to the superclass merge. Fields merge first, then each oneof slot is
         * reconciled: an empty slot takes the other's member, and differing members clear the
         * current one. E.g. this with slot a and other with slot b ends with a cleared and slot b.
         * If the other's slot is null, this keeps its own.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof DynamicMessage) {
                DynamicMessage otherMessage = (DynamicMessage) other;
                if (otherMessage.descriptor != this.descriptor) {
                    throw new IllegalArgumentException("mergeFrom(Message) can only merge messages of the same type.");
                }
                ensureFieldsMutable();
                this.fields.mergeFrom(otherMessage.fields);
                mergeUnknownFields(otherMessage.unknownFields);
                for (int i = 0; i < this.oneofCases.length; i++) {
                    if (this.oneofCases[i] == null) {
                        this.oneofCases[i] = otherMessage.oneofCases[i];
                    } else if (otherMessage.oneofCases[i] != null && this.oneofCases[i] != otherMessage.oneofCases[i]) {
                        this.fields.clearField(this.oneofCases[i]);
                        this.oneofCases[i] = otherMessage.oneofCases[i];
                    }
                }
                return this;
            }
            super.mergeFrom(other);
            return this;
        }

        @Override
        public Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
            this.unknownFields = unknownFieldSet;
            return this;
        }

        /**
         * Each writing method here calls this first, because buildPartial leaves the set frozen
         * and shared with the built message.
         */
        public final void ensureFieldsMutable() {
            if (this.fields.isImmutable()) {
                this.fields = this.fields.clone();
            }
        }

        public final void checkFieldDescriptor(Descriptors.FieldDescriptor fieldDescriptor) {
            if (fieldDescriptor.getContainingType() != this.descriptor) {
                throw new IllegalArgumentException("FieldDescriptor does not match message type.");
            }
        }

        /**
         * For a repeated field, obj is cast to List, so a non-list throws ClassCastException; each
         * element is then checked alone.
         */
        public final void checkRepeatedFieldValues(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            if (fieldDescriptor.isRepeated()) {
                Iterator it = ((List) obj).iterator();
                while (it.hasNext()) {
                    checkFieldValue(fieldDescriptor, it.next());
                }
                return;
            }
            checkFieldValue(fieldDescriptor, obj);
        }

        /**
         * Checks in order: null throws NullPointerException, a non-EnumValueDescriptor throws
         * IllegalArgumentException, and a value of a different enum type, compared by identity,
         * throws IllegalArgumentException.
         */
        public final void checkFieldValue(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            if (obj == null) {
                throw new NullPointerException();
            } else if (!(obj instanceof Descriptors.EnumValueDescriptor)) {
                throw new IllegalArgumentException("DynamicMessage should use EnumValueDescriptor to set Enum Value.");
            } else if (fieldDescriptor.getEnumType() != ((Descriptors.EnumValueDescriptor) obj).getType()) {
                throw new IllegalArgumentException("EnumValueDescriptor doesn't much Enum Field.");
            }
        }

        @Override
        public Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            // Builds a set from the current one merged with the argument and assigns the result to
            // the field.
            this.unknownFields = UnknownFieldSet.newBuilder(this.unknownFields).mergeFrom(unknownFieldSet).build();
            return this;
        }
    }

    @Override
    public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
        return this.fields.getAllFields();
    }

    @Override
    public boolean isInitialized() {
        return isInitialized(this.descriptor, this.fields);
    }

    /**
     * Required fields of this type are checked for presence first, so a missing one returns false
     * without consulting the field set; otherwise the field set's own isInitialized decides.
     */
    public static boolean isInitialized(Descriptors.Descriptor type, FieldSet<Descriptors.FieldDescriptor> fieldSet) {
        for (Descriptors.FieldDescriptor field : type.getFields()) {
            if (field.isRequired() && !fieldSet.hasField(field)) {
                return false;
            }
        }
        return fieldSet.isInitialized();
    }
}
