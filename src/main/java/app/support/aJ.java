// Stands in for ExoPlayer's ExtractorsFactory under its shrunk name (aJ), the type of SyncFrameExtractor.FACTORY.
package app.support;

public interface aJ {
    /** createExtractors: new instances on each call. */
    YI[] a();
}
