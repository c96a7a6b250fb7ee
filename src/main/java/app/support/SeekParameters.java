// Stands in for ExoPlayer's SeekParameters: how far a seek may land before and after the requested position.
package app.support;

public final class SeekParameters {
    /** toleranceBeforeUs. */
    public final long f;
    /** toleranceAfterUs. */
    public final long g;

    public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        this.f = toleranceBeforeUs;
        this.g = toleranceAfterUs;
    }
}
