// Stands in for ExoPlayer's SimpleExoPlayer under its obfuscated name, as EH builds it: holds its parts.
package app.support;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public class cI {
    public final RenderersFactory renderersFactory;
    public final TrackSelector trackSelector;
    public final LoadControl loadControl;

    public cI(RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl) {
        this.renderersFactory = renderersFactory;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
    }
}
