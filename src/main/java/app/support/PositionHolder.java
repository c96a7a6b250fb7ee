// Stands in for ExoPlayer's PositionHolder: where an extractor's read asks for the byte position to go on from.
package app.support;

public final class PositionHolder {
    public long position;
}
