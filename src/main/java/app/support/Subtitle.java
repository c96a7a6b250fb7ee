// Stands in for ExoPlayer's Subtitle as SubtitleCueList implements it, over the project's Cue.
package app.support;

import java.util.List;

public interface Subtitle {
    /** The index of the first event time after timeUs, or -1 if there is none. */
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    List<Cue> getCues(long timeUs);
}
