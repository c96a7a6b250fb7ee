/*
 * RomCallback that holds one int fixed at construction.
 */
package app.support;

public class IntValueContext implements RomCallback {
    public final int value;

    public IntValueContext(int value) {
        this.value = value;
    }
}
