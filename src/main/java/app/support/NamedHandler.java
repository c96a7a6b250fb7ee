/*
 * Pairs a name with a ValueHandler; both are fixed at construction and exposed as public fields.
 */
package app.support;

public class NamedHandler {
    public final String name;
    public final ValueHandler handler;

    public NamedHandler(String name, ValueHandler handler) {
        this.name = name;
        this.handler = handler;
    }
}
