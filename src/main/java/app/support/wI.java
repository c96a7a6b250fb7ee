// Stands in for ExoPlayer's DefaultAudioSink under its obfuscated name: a(sink) = the condition opened
// once its released AudioTrack is gone.
package app.support;

import android.os.ConditionVariable;

public class wI {
    public final ConditionVariable releasingConditionVariable = new ConditionVariable(true);

    public static ConditionVariable a(wI sink) {
        return sink.releasingConditionVariable;
    }
}
