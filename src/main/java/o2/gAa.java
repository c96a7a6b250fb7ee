/*
 * Wraps one cAa reference; toString prints it as Removed[...].
 */
package o2;

public final class gAa {
    public final cAa a;

    public gAa(cAa ref) {
        a = ref;
    }

    @Override
    public String toString() {
        return "Removed[" + a + "]";
    }
}
