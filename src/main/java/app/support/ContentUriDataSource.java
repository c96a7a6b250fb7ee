/*
 * Streams bytes from a content URI through the ContentResolver as a DataSource2. open resolves the
 * URI to an AssetFileDescriptor, moves to the requested position and works out how many bytes
 * remain. read hands out bytes while counting that total down, and close releases the stream and
 * descriptor. An optional ByteTransferListener hears about the start, each chunk read and the end;
 * every IOException leaves as a ContentUriDataSourceException.
 */
package app.support;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class ContentUriDataSource implements DataSource2 {
    public AssetFileDescriptor assetFileDescriptor;
    public long bytesRemaining;
    public FileInputStream inputStream;
    public final ByteTransferListener<? super ContentUriDataSource> listener;
    public boolean opened;
    public final ContentResolver resolver;
    public Uri uri;

    public static class ContentUriDataSourceException extends IOException {
        public ContentUriDataSourceException(IOException cause) {
            super(cause);
        }
    }

    public ContentUriDataSource(Context context, ByteTransferListener<? super ContentUriDataSource> transferListener) {
        this.resolver = context.getContentResolver();
        this.listener = transferListener;
    }

    @Override
    public long open(ReadSpec readSpec) throws ContentUriDataSourceException {
        try {
            this.uri = readSpec.uri;
            this.assetFileDescriptor = this.resolver.openAssetFileDescriptor(this.uri, "r");
            if (this.assetFileDescriptor != null) {
                this.inputStream = new FileInputStream(this.assetFileDescriptor.getFileDescriptor());
                long startOffset = this.assetFileDescriptor.getStartOffset();
                // Skipping to startOffset plus position and then subtracting startOffset leaves
                // the number of bytes skipped within the asset. With a start offset of 1000 and
                // position 200, skip(1200) must return 1200, giving 200; a shorter skip means the
                // asset ends early and raises EOFException.
                long skip = this.inputStream.skip(startOffset + readSpec.position) - startOffset;
                if (skip != readSpec.position) {
                    throw new EOFException();
                }
                // A requested length of -1 means read to the end, so the size has to come from the
                // descriptor or from the file itself.
                if (readSpec.length != -1) {
                    this.bytesRemaining = readSpec.length;
                } else {
                    long length = this.assetFileDescriptor.getLength();
                    // When the descriptor's length is unknown, the channel's size minus its
                    // current position gives what is left; a size of 0 is treated as unknown and
                    // stored as -1.
                    if (length == -1) {
                        FileChannel channel = this.inputStream.getChannel();
                        long size = channel.size();
                        this.bytesRemaining = size == 0 ? -1 : size - channel.position();
                    } else {
                        // A known length of 5000 with 200 bytes skipped leaves 4800.
                        this.bytesRemaining = length - skip;
                    }
                }
                // opened is set only after sizing succeeds, so close reports onTransferEnd only
                // for opens that reported onTransferStart.
                this.opened = true;
                if (this.listener != null) {
                    this.listener.onTransferStart(this, readSpec);
                }
                return this.bytesRemaining;
            }
            throw new FileNotFoundException("Could not open file descriptor for: " + this.uri);
        } catch (IOException e) {
            throw new ContentUriDataSourceException(e);
        }
    }

    @Override
    public void close() throws ContentUriDataSourceException {
        this.uri = null;
        // Each release sits in its own finally, so the descriptor is still closed and both fields
        // are still nulled when closing the stream throws.
        try {
            if (this.inputStream != null) {
                this.inputStream.close();
            }
        } catch (IOException e) {
            throw new ContentUriDataSourceException(e);
        } finally {
            this.inputStream = null;
            try {
                if (this.assetFileDescriptor != null) {
                    this.assetFileDescriptor.close();
                }
            } catch (IOException e) {
                throw new ContentUriDataSourceException(e);
            } finally {
                this.assetFileDescriptor = null;
                if (this.opened) {
                    this.opened = false;
                    if (this.listener != null) {
                        this.listener.onTransferEnd(this);
                    }
                }
            }
        }
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws ContentUriDataSourceException {
        int bytesRead;
        // A zero-length request returns 0 before the end check, so it never reports -1.
        if (readLength == 0) {
            return 0;
        }
        if (this.bytesRemaining == 0) {
            return -1;
        }
        try {
            if (this.bytesRemaining != -1) {
                // When the remaining count is known, the read is clamped so it never goes past the
                // requested range.
                readLength = (int) Math.min(this.bytesRemaining, (long) readLength);
            }
            bytesRead = this.inputStream.read(buffer, offset, readLength);
        } catch (IOException e) {
            throw new ContentUriDataSourceException(e);
        }
        if (bytesRead == -1) {
            if (this.bytesRemaining != -1) {
                // Running out while bytes were still expected means the source is shorter than
                // open promised, so this is reported as an EOFException rather than a normal end.
                throw new ContentUriDataSourceException(new EOFException());
            }
            return -1;
        }
        if (this.bytesRemaining != -1) {
            this.bytesRemaining -= (long) bytesRead;
        }
        if (this.listener != null) {
            this.listener.onBytesTransferred(this, bytesRead);
        }
        return bytesRead;
    }
}
