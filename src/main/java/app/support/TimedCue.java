// Stands in for ExoPlayer's WebvttCue as SubtitleCueList lists it: a Cue with start and end times; a normal cue is merged with its neighbours.
package app.support;

public final class TimedCue extends Cue {
    public final long startTime;
    public final long endTime;

    public TimedCue(CharSequence text) {
        this(0, 0, text);
    }

    public TimedCue(long startTime, long endTime, CharSequence text) {
        super(text);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** A cue with no placement of its own (no line, no position). */
    public boolean isNormalCue() {
        return line == DIMEN_UNSET && position == DIMEN_UNSET;
    }
}
