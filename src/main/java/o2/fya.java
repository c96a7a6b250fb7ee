/*
 * Lets a MappedCollection be walked lazily. The constructor takes the iterator of the collection's
 * underlying sequence, and each next() pulls one source element and passes it through the
 * collection's transformer.
 */
package o2;

import java.util.Iterator;
import app.support.MappedCollection;

// Read-only iterator that maps each element of the wrapped sequence.
public final class fya implements Iterator, Gxa {
    public final MappedCollection b;
    public final Iterator a;

    public fya(MappedCollection sequence) {
        b = sequence;
        a = MappedCollection.access$getSequence$p(sequence).iterator();
    }

    @Override
    public boolean hasNext() {
        return a.hasNext();
    }

    @Override
    public Object next() {
        return MappedCollection.access$getTransformer$p(b).invoke(a.next());
    }

    @Override
    public void remove() {
        // Always throws; elements cannot be removed through this iterator.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
