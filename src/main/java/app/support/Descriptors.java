package app.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Runtime descriptions of protobuf message types, fields, oneofs and enums (protobuf Descriptors). */
public final class Descriptors {

    /** A message type: the proto it is described from and its fields. */
    public static final class Descriptor {
        public final DescriptorProto proto;
        public final List<FieldDescriptor> fields = new ArrayList<>();

        public Descriptor(DescriptorProto proto) {
            this.proto = proto;
        }

        public DescriptorProto toProto() {
            return this.proto;
        }

        public List<FieldDescriptor> getFields() {
            return Collections.unmodifiableList(this.fields);
        }
    }

    /** A field of a message type; it adds itself to its containing type's fields. */
    public static final class FieldDescriptor {
        /** The Java kind of a field's values. */
        public enum JavaType { INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, BYTE_STRING, ENUM, MESSAGE }

        /** The declared proto type of a field, each with its Java kind. */
        public enum FieldType {
            DOUBLE(JavaType.DOUBLE), FLOAT(JavaType.FLOAT), INT64(JavaType.LONG), UINT64(JavaType.LONG),
            INT32(JavaType.INT), FIXED64(JavaType.LONG), FIXED32(JavaType.INT), BOOL(JavaType.BOOLEAN),
            STRING(JavaType.STRING), GROUP(JavaType.MESSAGE), MESSAGE(JavaType.MESSAGE), BYTES(JavaType.BYTE_STRING),
            UINT32(JavaType.INT), ENUM(JavaType.ENUM), SFIXED32(JavaType.INT), SFIXED64(JavaType.LONG),
            SINT32(JavaType.INT), SINT64(JavaType.LONG);

            public final JavaType javaType;

            FieldType(JavaType javaType) {
                this.javaType = javaType;
            }
        }

        public final Descriptor containingType;
        public final FieldType type;
        public final boolean repeated;
        public final boolean required;
        public final OneofDescriptor containingOneof;
        public final Object defaultValue;
        public final Descriptor messageType;
        public final EnumDescriptor enumType;

        /** messageType and enumType are null unless the field holds messages or enum values. */
        public FieldDescriptor(Descriptor containingType, FieldType type, boolean repeated, boolean required, OneofDescriptor containingOneof, Object defaultValue, Descriptor messageType, EnumDescriptor enumType) {
            this.containingType = containingType;
            this.type = type;
            this.repeated = repeated;
            this.required = required;
            this.containingOneof = containingOneof;
            this.defaultValue = defaultValue;
            this.messageType = messageType;
            this.enumType = enumType;
            containingType.fields.add(this);
        }

        public Descriptor getContainingType() {
            return this.containingType;
        }

        public FieldType getType() {
            return this.type;
        }

        public JavaType getJavaType() {
            return this.type.javaType;
        }

        public boolean isRepeated() {
            return this.repeated;
        }

        public boolean isRequired() {
            return this.required;
        }

        /** The oneof this field is a member of, or null. */
        public OneofDescriptor getContainingOneof() {
            return this.containingOneof;
        }

        public Object getDefaultValue() {
            return this.defaultValue;
        }

        public Descriptor getMessageType() {
            return this.messageType;
        }

        public EnumDescriptor getEnumType() {
            return this.enumType;
        }
    }

    /** A oneof of a message type, by its index among the type's oneofs. */
    public static final class OneofDescriptor {
        public final int index;

        public OneofDescriptor(int index) {
            this.index = index;
        }

        public int getIndex() {
            return this.index;
        }
    }

    /** An enum type; its values name it as their type. */
    public static final class EnumDescriptor {
    }

    /** A value of an enum type. */
    public static final class EnumValueDescriptor {
        public final EnumDescriptor type;

        public EnumValueDescriptor(EnumDescriptor type) {
            this.type = type;
        }

        public EnumDescriptor getType() {
            return this.type;
        }
    }
}
