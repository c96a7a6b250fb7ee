// Stands in for Glide's ByteArrayLoader.Converter: byte[] to a data class, as ByteArrayToBufferConverter implements it.
package app.support;

public final class ByteBufferConverterRegistry {
    public interface Converter<T> {
        T convert(byte[] bytes);

        Class<T> getDataClass();
    }

    /** Named by ByteArrayToBufferConverter only; it holds one and never calls it. */
    public interface Encoder {
    }
}
