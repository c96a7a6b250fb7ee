// Stands in for ExoPlayer's FormatHolder: SampleStream's read puts the format it read here.
package app.support;

public final class FormatHolder {
    public Format format;
}
