/*
 * MediaChunk that also stores a track type and an arbitrary data object. The two-argument
 * constructor sets the type to 0 and the data to null.
 */
package app.support;

public final class TrackedMediaChunk extends MediaChunk {
    public final Object trackData;
    public final int trackType;

    public TrackedMediaChunk(ReadSpec dataSpec, int chunkData) {
        this(dataSpec, chunkData, 0, null);
    }

    @Override
    public int getTrackType() {
        return trackType;
    }

    public TrackedMediaChunk(ReadSpec dataSpec, int chunkValue, int trackType,
                             Object data) {
        super(dataSpec, chunkValue);
        this.trackType = trackType;
        this.trackData = data;
    }
}
