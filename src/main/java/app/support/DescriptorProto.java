package app.support;

/** The declaration a message type is described from (protobuf DescriptorProto): its oneof count. */
public final class DescriptorProto {
    public final int oneofDeclCount;

    public DescriptorProto(int oneofDeclCount) {
        this.oneofDeclCount = oneofDeclCount;
    }

    public int getOneofDeclCount() {
        return this.oneofDeclCount;
    }
}
