/*
 * Flushes and releases an AudioTrack on a separate thread. It then calls open() on what wI.a
 * returns for the owner, and does so even when flush or release throws.
 */
package app.support;

import android.media.AudioTrack;

import app.support.wI;

public class AudioReleaseThread extends Thread {
    @Override
    public void run() {
        try {
            this.track.flush();
            this.track.release();
        } finally {
            wI.a(this.owner).open();
        }

    }

    public AudioReleaseThread(wI owner, AudioTrack track) {
        this.owner = owner;
        this.track = track;
    }

    public final wI owner;
    public final AudioTrack track;
}
