// Stands in for ExoPlayer's SeekParameters: how far a seek may land before and after the requested position.
package app.support;

public final class SeekParameters {
    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }
}
