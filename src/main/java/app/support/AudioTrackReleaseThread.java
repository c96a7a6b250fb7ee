/*
 * Releases the given AudioTrack when the thread runs, so the release call happens off the thread
 * that calls start.
 */
package app.support;

import android.media.AudioTrack;

public class AudioTrackReleaseThread extends Thread {

	public final AudioOutput owner;
	public final AudioTrack audioTrack;

	public AudioTrackReleaseThread(AudioOutput owner, AudioTrack audioTrack) {
		this.owner = owner;
		this.audioTrack = audioTrack;
	}

	@Override
	public void run() {
		this.audioTrack.release();
	}
}
