/*
 * Declares how a parser pulls bytes from a source: reads, skips and peeks that may block, fail
 * with IOException or be interrupted, with a peek position tracked apart from the read position.
 */
package app.support;

import java.io.IOException;

public interface ExtractorInput {
    void advancePeekPosition(int length) throws IOException, InterruptedException;

    long getLength();

    long getPeekPosition();

    long getPosition();

    /**
     * Unlike peekFully and readFully, the AllowEnd variants take an allowEndOfInput flag and
     * return a boolean, so a caller learns from the result whether the bytes were obtained.
     */
    boolean peekFullyAllowEnd(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException, InterruptedException;

    int read(byte[] target, int offset, int length) throws IOException, InterruptedException;

    boolean readFullyAllowEnd(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException, InterruptedException;

    void resetPeekPosition();

    void skipFully(int length) throws IOException, InterruptedException;

    int skipUpTo(int length) throws IOException, InterruptedException;

    void peekFully(byte[] target, int offset, int length) throws IOException, InterruptedException;

    void readFully(byte[] target, int offset, int length) throws IOException, InterruptedException;
}
