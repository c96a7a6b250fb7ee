// Stands in for ExoPlayer's TrackSelection as OffsetMediaPeriod reads it.
package app.support;

public interface TrackSelection {
    Format getSelectedFormat();
}
