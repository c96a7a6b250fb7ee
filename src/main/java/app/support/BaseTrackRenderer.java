package app.support;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;

/**
 * Keeps the lifecycle state machine 0 (disabled) to 1 (enabled) to 2 (started) in final methods.
 * Subclasses only fill in the on* hooks.
 */
public abstract class BaseTrackRenderer implements TrackRenderer, TrackRendererCapabilities {
	
	public final int trackType;
	public int index;
	/**
	 * 0: disabled, 1: enabled, 2: started
	 */
	public int state;
	public ValueHolder2 streamInfo;
	/**
	 * sample queue
	 */
	public SampleStream sampleQueue;
	public boolean readingEnded;
	public boolean streamEnded;
	/**
	 * Offset added to the timestamps of read samples.
	 */
	public long offsetUs;
	
	public BaseTrackRenderer(int trackType) {
		this.trackType = trackType;
		// Starting as reading-ended makes isReady return streamEnded (false) until replaceStream
		// attaches a stream.
		this.readingEnded = true;
	}
	
	
	/**
	 * Called from {@link #enable(ValueHolder2, Format[], SampleStream, long, boolean, long)}.
	 *
	 * @param joining
	 * @throws RenderException
	 */
	public void onEnabled(boolean joining) throws RenderException {
	}
	
	/**
	 * @param positionUs the new position
	 * @param joining    whether this renderer is being enabled to join an ongoing playback
	 * @throws RenderException
	 */
	public abstract void onPositionReset(long positionUs, boolean joining) throws RenderException;
	
	/**
	 * Called from {@link #start()}.
	 *
	 * @throws RenderException
	 */
	public void onStarted() throws RenderException {
	}
	
	/**
	 * Called from {@link #stop()}.
	 *
	 * @throws RenderException
	 */
	public void onStopped() throws RenderException {
		
	}
	
	/**
	 * Called from {@link #disable()}.
	 */
	public abstract void onDisabled();
	
	/**
	 * Called from {@link #replaceStream(Format[], SampleStream, long)}.
	 */
	public void onStreamChanged(Format[] formats, long offsetUs) throws RenderException {
	}
	
	@Override
	public final TrackRendererCapabilities getCapabilities() {
		return this;
	}
	
	@Override
	public final int getTrackType() {
		return trackType;
	}
	
	@Override
	public PlaybackClock getMediaClock() {
		// No clock of its own by default. A renderer that drives playback time overrides this.
		return null;
	}
	
	@Override
	public final boolean isReadingEnded() {
		return readingEnded;
	}
	
	@Override
	public final int getState() {
		return state;
	}
	
	@Override
	public final void markEndOfStream() {
		streamEnded = true;
	}
	
	@Override
	public final SampleStream getSampleStream() {
		return sampleQueue;
	}
	
	/**
	 * Throws an error that's preventing data from being read from the stream.
	 *
	 * @throws IOException
	 */
	@Override
	public final void maybeThrowStreamError() throws IOException {
		// Valid only while a stream is attached, because disable sets sampleQueue to null.
		sampleQueue.maybeThrowError();
	}
	
	@Override
	public final boolean isStreamEnded() {
		return streamEnded;
	}
	
	public final ValueHolder2 getStreamInfo() {
		return streamInfo;
	}
	
	public final int getIndex() {
		return index;
	}
	
	@Override
	public int getAdaptiveSupport() throws RenderException {
		return 0;
	}
	
	/**
	 * @param index
	 */
	@Override
	public final void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * Passes the position, less the offset, to the stream.
	 *
	 * @param positionUs sample timestamp
	 * @return
	 */
	public int toSampleTimeUs(long positionUs) {
		// Converts player time to stream time. For example, a position of 5000000 with an offset
		// of 1000000 skips to 4000000.
		return sampleQueue.skipData(positionUs - offsetUs);
	}
	
	/**
	 * Returns whether the renderer is ready for the stream to be read.
	 */
	public final boolean isReady() {
		// Once reading has ended, readiness depends only on whether end of stream was marked.
		return readingEnded ? streamEnded : sampleQueue.isReady();
	}
	
	/**
	 * Enables the renderer, enabling it to read from the stream.
	 * <p>
	 * Must only be called when the renderer is disabled.
	 *
	 * @param streamInfo          streamInfo
	 * @param formats             The enabled formats.
	 * @param sampleStream        The stream from which the renderer should read.
	 * @param positionUs          The player's current position.
	 * @param joining             Whether this renderer is being enabled to join an ongoing playback.
	 * @param offsetUs            The offset to be added to timestamps of buffers read from {@code sampleStream}.
	 **/
	@Override
	public final void enable(ValueHolder2 streamInfo, Format[] formats, SampleStream sampleStream,
							 long positionUs, boolean joining, long offsetUs) throws RenderException {
		// State becomes 1 before onEnabled runs. replaceStream runs before onPositionReset so the
		// reset already sees the new stream and offset.
		Assertions.checkState(state == 0);
		this.streamInfo = streamInfo;
		state = 1;
		onEnabled(joining);
		replaceStream(formats, sampleStream, offsetUs);
		onPositionReset(positionUs, joining);
	}
	
	
	/**
	 * Starts the renderer.
	 * <p>
	 * Must only be called when the renderer is enabled.
	 *
	 * @throws RenderException
	 */
	@Override
	public final void start() throws RenderException {
		Assertions.checkState(state == 1);
		state = 2;
		onStarted();
	}
	
	/**
	 * Stops the renderer, returning it to the enabled state.
	 *
	 * @throws RenderException
	 */
	@Override
	public final void stop() throws RenderException {
		Assertions.checkState(state == 2);
		state = 1;
		onStopped();
	}
	
	/**
	 * Disables the renderer, returning it to the disabled state.
	 * <p>
	 * Must only be called when the renderer is enabled.
	 */
	@Override
	public final void disable() {
		// A started renderer must be stopped first, because disabling from state 2 fails this
		// check.
		Assertions.checkState(state == 1);
		state = 0;
		// Clearing the stream and the end flag lets the next enable start clean. readingEnded
		// stays as it is until replaceStream resets it.
		sampleQueue = null;
		streamEnded = false;
		onDisabled();
	}
	
	/**
	 * Replaces the stream from which samples will be consumed.
	 *
	 * @param formats         The enabled formats.
	 * @param sampleStream    The stream from which the renderer should read.
	 * @param offsetUs        The offset to be added to timestamps of buffers read from {@code sampleStream}.
	 * @throws RenderException
	 */
	@Override
	public final void replaceStream(Format[] formats, SampleStream sampleStream, long offsetUs)
			throws RenderException {
		// After markEndOfStream, the stream cannot be replaced until resetPosition or disable
		// clears streamEnded.
		Assertions.checkState(!streamEnded);
		this.sampleQueue = sampleStream;
		this.readingEnded = false;
		this.offsetUs = offsetUs;
		onStreamChanged(formats, offsetUs);
	}
	
	/**
	 * Signals to the renderer that a position reset has occurred.
	 *
	 * @param positionUs The new playback position.
	 * @throws RenderException
	 */
	@Override
	public final void resetPosition(long positionUs) throws RenderException {
		// Both flags are cleared so reading resumes after the jump. The hook always gets
		// joining=false from this path.
		streamEnded = false;
		readingEnded = false;
		onPositionReset(positionUs, false);
	}
	
	@Override
	public void handleMessage(int messageType, Object message) throws RenderException {
		// Do nothing.
	}
	
	/**
	 * Reads from the stream and adds the offset to the timestamps that were read.
	 *
	 * @param formatHolder
	 * @param dp
	 * @param formatRequired
	 * @return
	 */
	public final int readSourceData(FormatHolder formatHolder, DecoderInputBuffer dp,
									   boolean formatRequired) {
		int result = sampleQueue.readData(formatHolder, dp, formatRequired);
		// -4: a buffer was read, -5: a format was read
		if (result == -4) {
			if (dp.isEndOfStream()) {
				this.readingEnded = true;
				// At end of input this returns -4 only after markEndOfStream has been called, and
				// -3 before that.
				return streamEnded ? -4 : -3;
			}
			// Shifts the buffer time back into player time, the inverse of toSampleTimeUs.
			dp.timeUs += offsetUs;
		} else if (result == -5) {
			Format format = formatHolder.format;
			// A subsampleOffsetUs of Long.MAX_VALUE is left untouched. Any other value is passed to
			// format.copyWithSubsampleOffsetUs with offsetUs added.
			if (format.subsampleOffsetUs != Long.MAX_VALUE) {
				formatHolder.format = format.copyWithSubsampleOffsetUs(format.subsampleOffsetUs + offsetUs);
			}
		}
		return result;
	}
	
	/**
	 * Encrypted content is accepted only when a manager exists and can acquire a session for its
	 * init data.
	 */
	public static boolean isDrmSessionCompatible(DrmSessionProvider<?> drmSessionManager,
													DrmInitData drmInitData) {
		if (drmInitData == null) {
			// Content is unencrypted.
			return true;
		} else if (drmSessionManager == null) {
			// Content is encrypted, but no session manager was provided.
			return false;
		} else {
			return drmSessionManager.canAcquireSession(drmInitData);
		}
	}
	
}
