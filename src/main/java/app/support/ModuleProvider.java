package app.support;

/**
 * Each call returns a new array holding one new JsonModule.
 */
public final class ModuleProvider implements ExtractorFactory {
    @Override
    public Extractor[] getModules() {
        return new Extractor[]{new JsonModule()};
    }
}
