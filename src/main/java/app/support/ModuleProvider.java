package app.support;

/**
 * Each call returns a new array holding one new SyncFrameExtractor.
 */
public final class ModuleProvider implements ExtractorsProvider {
    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new SyncFrameExtractor()};
    }
}
