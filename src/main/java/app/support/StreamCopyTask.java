/*
 * Copies the whole input stream to the output stream in chunks sized by the helper's buffer size,
 * then returns the helper. The closeable and closeAfter flag are passed through to the base task.
 */
package app.support;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCopyTask extends StreamHelper.Task<StreamHelper> {
    public final InputStream inputStream;
    public final OutputStream outputStream;
    public final StreamHelper sourceStream;

    public StreamCopyTask(StreamHelper helper, Closeable closeable, boolean closeAfter, InputStream input, OutputStream output) {
        super(closeable, closeAfter);
        this.sourceStream = helper;
        this.inputStream = input;
        this.outputStream = output;
    }

    @Override
    public StreamHelper execute() throws IOException {
        byte[] buffer = new byte[StreamHelper.getBufferSize(this.sourceStream)];
        while (true) {
            int read = this.inputStream.read(buffer);
            // read returns -1 only at end of stream, so a zero-byte read loops again; any
            // IOException from read or write propagates out.
            if (read != -1) {
                this.outputStream.write(buffer, 0, read);
            } else {
                return this.sourceStream;
            }
        }
    }
}
