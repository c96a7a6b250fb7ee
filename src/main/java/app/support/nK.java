// Stands in for ExoPlayer's ElementaryStreamReader under its shrunk name (nK), as AdtsReader and gK implement it.
package app.support;

public interface nK {
    /** seek: drops any partly read frame. */
    void a();

    /** createTracks. */
    void a(_I extractorOutput, FK.d trackIdGenerator);

    /** packetStarted. */
    void a(long timeUs, boolean dataAligned);

    /** consume. */
    void a(KN data);

    /** packetFinished. */
    void b();
}
