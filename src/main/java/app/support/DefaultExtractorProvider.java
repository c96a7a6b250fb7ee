/*
 * Supplies a new one-element array holding a fresh SniffingExtractor on every call.
 */
package app.support;

public final class DefaultExtractorProvider implements ExtractorsProvider {
    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new SniffingExtractor()};
    }
}
