/*
 * Holds one eagerly created shared instance of a class declaring nothing else.
 */
package app.support;

public final class Instances {
    public static final Instances INSTANCE = new Instances();
}
