// Stands in for ExoPlayer's SimpleExoPlayer under its obfuscated name, as EH builds it: holds its parts.
package app.support;

public class cI {
    public final _H renderersFactory;
    public final QM trackSelector;
    public final NH loadControl;

    public cI(_H renderersFactory, QM trackSelector, NH loadControl) {
        this.renderersFactory = renderersFactory;
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
    }
}
