/*
 * Boxes a primitive boolean by autoboxing, which yields the shared Boolean.TRUE or Boolean.FALSE.
 */
package app.support;

public final class Booleans {

    public static final Boolean boxBoolean(boolean value) {
        return value;
    }
}
