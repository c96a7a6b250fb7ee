// Stands in for ExoPlayer's ExtractorOutput under its shrunk name (_I), as AdtsReader and SyncFrameExtractor call it: an adapter over ExtractorOutput.
package app.support;

public final class _I {
    private final ExtractorOutput output;

    public _I(ExtractorOutput output) {
        this.output = output;
    }

    /** track. */
    public hJ a(int id, int type) {
        return new hJ(output.track(id, type));
    }

    /** endTracks. */
    public void g() {
        output.endTracks();
    }

    /** seekMap. */
    public void a(SeekPositionMap seekMap) {
        output.seekMap(seekMap);
    }
}
