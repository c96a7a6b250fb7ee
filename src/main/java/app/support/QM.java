// Stands in for ExoPlayer's TrackSelector under its obfuscated name; EH only passes it on.
package app.support;

public interface QM {
}
