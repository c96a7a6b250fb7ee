/*
 * Immutable int wrapper compared by value: equals requires the exact same class and the same int,
 * and hashCode is the int itself, so equal holders always hash alike.
 */
package app.support;

public final class ValueHolder2 {
    /**
     * DEFAULT holds 0 and equals any other holder of 0, so compare holders with equals, not ==.
     */
    public static final ValueHolder2 DEFAULT = new ValueHolder2(0);
    public final int value;

    public ValueHolder2(int value2) {
        this.value = value2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ValueHolder2.class != obj.getClass()) {
            return false;
        }
        return this.value == ((ValueHolder2) obj).value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }
}
