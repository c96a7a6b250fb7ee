// Stands in for Kotlin's kotlin.io.LinesSequence (private there): the lines of a reader, read lazily.
package app.support;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.sequences.Sequence;

/**
 * Each iterator() call returns a new iterator over the same reader, so lines consumed by one
 * iterator are gone for the next, and the sequence can in effect be walked once.
 */
public final class LinesSequence implements Sequence<String> {
    private final BufferedReader reader;

    public LinesSequence(BufferedReader reader) {
        this.reader = reader;
    }

    @Override
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            private String next;
            private boolean done;

            @Override
            public boolean hasNext() {
                // Reads at most one line ahead and caches it, so repeated hasNext calls never skip
                // a line; done stops further reads after the end of the stream.
                if (next == null && !done) {
                    try {
                        next = reader.readLine();
                    } catch (IOException e) {
                        // Iterator methods cannot throw checked exceptions, so read errors are
                        // rethrown unchecked.
                        throw new UncheckedIOException(e);
                    }
                    done = next == null;
                }
                return next != null;
            }

            @Override
            public String next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                String line = next;
                // Clearing the cache makes the next hasNext call read a fresh line.
                next = null;
                return line;
            }
        };
    }
}
