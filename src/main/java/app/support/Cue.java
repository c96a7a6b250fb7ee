// Stands in for ExoPlayer's Cue as SubtitleCueList returns it (2.14's Cue is final, and TimedCue extends this): text with an optional line and position.
package app.support;

public class Cue {
    /** The line or position is not set. */
    public static final float DIMEN_UNSET = -Float.MAX_VALUE;

    public final CharSequence text;
    public final float line;
    public final float position;

    public Cue(CharSequence text) {
        this(text, DIMEN_UNSET, DIMEN_UNSET);
    }

    public Cue(CharSequence text, float line, float position) {
        this.text = text;
        this.line = line;
        this.position = position;
    }
}
