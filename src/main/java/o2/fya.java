package o2;

import java.util.Iterator;

// Read-only iterator that maps each element of the wrapped sequence.
public final class fya implements Iterator, Gxa {
    public final gya b;
    public final Iterator a;

    /**
     * hasNext never invokes the mapping; next consumes exactly one wrapped element per call.
     */
    public fya(gya sequence) {
        b = sequence;
        a = gya.a(sequence).iterator();
    }

    @Override
    public boolean hasNext() {
        return a.hasNext();
    }

    @Override
    public Object next() {
        return gya.b(b).invoke(a.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
