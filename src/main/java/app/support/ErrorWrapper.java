/*
 * Holds a Throwable and prints as the class's simple name with the cause in square brackets.
 */
package app.support;

public class ErrorWrapper {
    public final Throwable cause;

    @Override
    public String toString() {
        return ClassNames.simpleName(this) + '[' + this.cause + "]";
    }

    public ErrorWrapper(Throwable cause) {
        super();
        this.cause = cause;
    }
}
