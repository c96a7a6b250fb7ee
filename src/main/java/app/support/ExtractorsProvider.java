// Stands in for ExoPlayer's ExtractorsFactory: hands out new extractor instances on each call.
package app.support;

public interface ExtractorsProvider {
    Extractor[] createExtractors();
}
