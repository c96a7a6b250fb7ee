// Stands in for ExoPlayer's Chunk as TrackedMediaChunk extends it: the data it loads and its index, with the track type left to the subclass.
package app.support;

public abstract class MediaChunk {
    public final ReadSpec dataSpec;
    public final int chunkIndex;

    protected MediaChunk(ReadSpec dataSpec, int chunkIndex) {
        this.dataSpec = dataSpec;
        this.chunkIndex = chunkIndex;
    }

    public abstract int getTrackType();
}
