// Stands in for ExoPlayer's TrackSelectionArray as Player reports the current selections: one per renderer, null where none.
package app.support;

import com.google.android.exoplayer2.trackselection.TrackSelection;

public final class TrackSelections {
    public final int length;
    private final TrackSelection[] selections;

    public TrackSelections(TrackSelection... selections) {
        this.selections = selections;
        this.length = selections.length;
    }

    public TrackSelection get(int index) {
        return selections[index];
    }
}
