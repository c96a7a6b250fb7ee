// Stands in for ExoPlayer's Ac3Util under its shrunk name (gI), with the member SyncFrameExtractor calls.
package app.support;

public final class gI {
    /** getAc3SyncframeSize. */
    public static int a(byte[] data) {
        return Ac3Util.getAc3SyncframeSize(data);
    }
}
