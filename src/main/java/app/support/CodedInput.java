package app.support;

/** A reader of protobuf wire data (protobuf CodedInputStream). */
public abstract class CodedInput {
}
