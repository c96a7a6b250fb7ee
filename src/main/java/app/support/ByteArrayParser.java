package app.support;

import java.io.IOException;

/**
 * Implementations report unreadable bytes by throwing IOException.
 */
public interface ByteArrayParser<T> {
  /**
   * Parses {@code bytes} into an instance of type {@code T}.
   */
  T parse(byte[] bytes) throws IOException;
}
