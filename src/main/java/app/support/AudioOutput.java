// Stands in for ExoPlayer's DefaultAudioSink, as AudioTrackReleaseThread names its owner.
package app.support;

public class AudioOutput {
}
