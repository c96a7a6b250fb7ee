// Stands in for ExoPlayer's PositionHolder under its shrunk name (eJ), as SyncFrameExtractor's read takes it: an adapter over PositionHolder.
package app.support;

public final class eJ {
    public final PositionHolder holder;

    public eJ(PositionHolder holder) {
        this.holder = holder;
    }
}
