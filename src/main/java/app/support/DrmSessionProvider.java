// Stands in for ExoPlayer's DrmSessionManager as BaseTrackRenderer asks it.
package app.support;

import com.google.android.exoplayer2.drm.DrmInitData;

public interface DrmSessionProvider<T> {
    boolean canAcquireSession(DrmInitData drmInitData);
}
