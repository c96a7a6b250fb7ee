// Stands in for ExoPlayer's ExtractorOutput: where an extractor declares its tracks and its seek map.
package app.support;

public interface ExtractorOutput {
    /** The sink for track id, of the given track type (1 = audio). */
    MediaSampleSink track(int id, int type);

    /** All tracks have been declared. */
    void endTracks();

    void seekMap(SeekPositionMap seekMap);
}
