package app.support;

import java.io.IOException;
import java.io.InputStream;

import app.support.Zta;
import app.support.gH;

public class BufferReader implements Zta.c {
   public final gH parent;
   public final byte[] buffer;
   public final int[] position;

   @Override
   public void a(InputStream stream, int length) throws IOException {
      try {
         stream.read(this.buffer, this.position[0], length);
         this.position[0] += length;
      } finally {
         stream.close();
      }

   }

   public BufferReader(gH parent, byte[] buffer, int[] position) {
      this.parent = parent;
      this.buffer = buffer;
      this.position = position;
   }
}
