// Stands in for Kotlin's KMappedMarker (a read-only collection marker) under its obfuscated name.
package o2;

public interface Gxa {
}
