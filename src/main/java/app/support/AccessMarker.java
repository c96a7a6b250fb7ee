package app.support;

/** Marks the constructor overload of ByteArrayCodedInput that only the library calls. */
public final class AccessMarker {
}
