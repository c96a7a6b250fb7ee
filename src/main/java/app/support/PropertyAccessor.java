/*
 * Returns the owner, name and signature fixed at construction. get reads a value by calling the
 * callable from the inherited resolveCallable on the receiver.
 */
package app.support;

public class PropertyAccessor extends FunctionRefImpl {
    public final PropertyRef owner;
    public final String name;
    public final String signature;

    public PropertyAccessor(PropertyRef owner, String name, String signature) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public PropertyRef getOwner() {
        return owner;
    }


    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public Object get(Object receiver) {
        return resolveCallable().call(receiver);
    }

    @Override
    public String getName() {
        return name;
    }

}
