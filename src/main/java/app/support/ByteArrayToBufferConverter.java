/*
 * Converts a byte array into a ByteBuffer that wraps it, and reports ByteBuffer as its data class.
 */
package app.support;

import java.nio.ByteBuffer;

public class ByteArrayToBufferConverter implements ByteBufferConverterRegistry.Converter<ByteBuffer> {
   public final ByteBufferConverterRegistry.Encoder encoder;

   public ByteArrayToBufferConverter(ByteBufferConverterRegistry.Encoder encoder) {
      this.encoder = encoder;
   }

   @Override
   public ByteBuffer convert(byte[] bytes) {
      // wrap shares the array, so later writes to the array show through the buffer.
      return ByteBuffer.wrap(bytes);
   }

   @Override
   public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
   }
}
