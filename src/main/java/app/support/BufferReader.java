/*
 * Copies one queue element from its stream into a shared byte buffer at an offset held in a
 * one-element array, so successive reads append one after another and the caller sees the updated
 * offset.
 */
package app.support;

import java.io.IOException;
import java.io.InputStream;

import app.support.QueueFile;
import app.support.QueueFileLogStore;

public class BufferReader implements QueueFile.ElementReader {
   public final QueueFileLogStore parent;
   public final byte[] buffer;
   public final int[] position;

   @Override
   public void read(InputStream stream, int length) throws IOException {
      try {
         int read = 0;
         while (read < length) {
            // Loops because InputStream.read may return fewer bytes than asked; a negative count,
            // at end of stream, stops the loop early.
            int n = stream.read(this.buffer, this.position[0] + read, length - read);
            if (n < 0) {
               break;
            }
            read += n;
         }
         // The offset advances by the full length even if the stream ended early.
         this.position[0] += length;
      } finally {
         // The stream is closed even when a read throws.
         stream.close();
      }

   }

   public BufferReader(QueueFileLogStore parent, byte[] buffer, int[] position) {
      this.parent = parent;
      this.buffer = buffer;
      this.position = position;
   }
}
