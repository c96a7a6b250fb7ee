/*
 * Static factory that passes a renderers factory, a track selector and a load control straight to
 * a new cI.
 */
package app.support;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class EH {
    public static cI a(RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl) {
        return new cI(renderersFactory, trackSelector, loadControl);
    }
}
