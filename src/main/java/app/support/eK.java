// Stands in for the shrunk factory class (eK) behind SyncFrameExtractor.FACTORY.
package app.support;

public final class eK implements aJ {
    @Override
    public YI[] a() {
        return new YI[]{new SyncFrameExtractor()};
    }
}
