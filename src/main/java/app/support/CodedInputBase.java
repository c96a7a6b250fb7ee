package app.support;

/** Base of the CodedInput readers; wrapper is the stream they read from, if any. */
public abstract class CodedInputBase extends CodedInput {
    public final Object wrapper;

    public CodedInputBase(Object wrapper) {
        this.wrapper = wrapper;
    }
}
