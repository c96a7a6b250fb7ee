/*
 * Media source for a single stream at one Uri. The nested Factory gathers settings and builds the
 * source. prepareSource records the listener and publishes a one-period timeline, and createPeriod
 * builds a ProgressivePeriod that does the loading. The source is also that period's listener, and
 * resetPosition republishes the timeline when the stored position or flag changes. prepareSource
 * must run before resetPosition or notifySourceInfoRefreshed, because both use the listener it
 * sets.
 */
package app.support;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;

public final class ProgressiveMediaSource implements MediaSource, ProgressivePeriod.Listener {
	/**
	 * Builder
	 */
	public static final class Factory implements SourceFactory {
		public final DataSource2.Factory dataSourceFactory;
		public ExtractorsProvider extractorsProvider;
		public int continueLoadingIntervalBytes;
		public String customCacheKey;
		public boolean built;
		/**
		 * 1MB buffer
		 */
		public int targetBufferBytes = 1024 * 1024;
		
		/**
		 * Builds a source using the given parameters and the default {@link ExtractorsProvider} instance.
		 *
		 * @param uri The {@link Uri} of the media stream.
		 * @return The newly built source.
		 */
		public ProgressiveMediaSource createMediaSource(Uri uri) {
			return createMediaSource(uri, null, null);
		}
		
		/**
		 * @param dataSourceFactory {@link DataSource2.Factory} used to read from data sources.
		 */
		public Factory(DataSource2.Factory dataSourceFactory) {
			this.dataSourceFactory = dataSourceFactory;
			// The -1 is passed through unchanged to each ProgressivePeriod.
			continueLoadingIntervalBytes = -1;
		}
		
		public ProgressiveMediaSource createMediaSource(Uri uri, Handler eventHandler,
														SourceEventListener eventListener) {
			built = true;
			// The default provider is created on first use and then kept on the factory, so later
			// sources share it.
			if (extractorsProvider == null) {
				extractorsProvider = new DefaultExtractorProvider();
			}
			return new ProgressiveMediaSource(uri, dataSourceFactory, extractorsProvider,
					continueLoadingIntervalBytes, eventHandler, eventListener, customCacheKey, targetBufferBytes);
		}
	}
	
	public final Uri uri;
	public final DataSource2.Factory dataSourceFactory;
	public final ExtractorsProvider extractorsProvider;
	public final int loadErrorMinRetries;
	public final SourceEventListener.EventDispatcher eventDispatcher;
	public final String customCacheKey;
	public final int continueLoadingIntervalBytes;
	
	public MediaSource.Listener sourceInfoListener;
	public long resetPositionUs;
	public boolean resetFlag;
	
	public ProgressiveMediaSource(Uri uri, DataSource2.Factory dataSourceFactory,
								  ExtractorsProvider extractorsProvider, int continueLoadingIntervalBytes, Handler eventHandler,
								  SourceEventListener eventListener, String customCacheKey, int loadErrorMinRetries) {
		this.uri = uri;
		this.dataSourceFactory = dataSourceFactory;
		this.extractorsProvider = extractorsProvider;
		this.loadErrorMinRetries = loadErrorMinRetries;
		this.eventDispatcher = new SourceEventListener.EventDispatcher(eventHandler, eventListener);
		this.customCacheKey = customCacheKey;
		this.continueLoadingIntervalBytes = continueLoadingIntervalBytes;
	}
	
	@Override
	public void prepareSource(Player player, boolean isTopLevelSource, MediaSource.Listener listener) {
		sourceInfoListener = listener;
		// -9223372036854775807 is Long.MIN_VALUE + 1, the unset value; the first timeline is
		// published at once with the flag false.
		notifySourceInfoRefreshed(-9223372036854775807L, false);
	}
	
	@Override
	public void releaseSource() {
		sourceInfoListener = null;
	}
	
	@Override
	public void maybeThrowSourceInfoRefreshError() throws IOException {
	}
	
	@Override
	public MediaPeriod createPeriod(MediaSource.PeriodId id, Allocator allocator) {
		// A single-period timeline only has period 0, so any other index fails the argument check.
		Assertions.checkArgument(id.periodIndex == 0);
		// Each period gets its own data source and extractor set from the factories.
		return new ProgressivePeriod(uri, dataSourceFactory.createDataSource(), extractorsProvider.createExtractors(), continueLoadingIntervalBytes,
				eventDispatcher, this, allocator, customCacheKey, loadErrorMinRetries);
	}
	
	@Override
	public void releasePeriod(MediaPeriod mediaPeriod) {
		((ProgressivePeriod) mediaPeriod).release();
	}
	
	@Override
	public void resetPosition(long positionUs, boolean resetFlag) {
		// An unset position keeps the current one.
		if (positionUs == -9223372036854775807L) {
			positionUs = resetPositionUs;
		}
		// Skips the listener call when nothing changed. For example, an unset position with the
		// same flag resolves to the stored values and returns here.
		if (resetPositionUs == positionUs && this.resetFlag == resetFlag) {
			return;
		}
		notifySourceInfoRefreshed(positionUs, resetFlag);
	}
	
	
	public final void notifySourceInfoRefreshed(long durationUs, boolean isSeekable) {
		// These stored values are what resetPosition compares against on its next call.
		resetPositionUs = durationUs;
		resetFlag = isSeekable;
		sourceInfoListener.onSourceInfoRefreshed(this, new SinglePeriodTimeline(resetPositionUs, resetFlag, false), null);
	}
	
}
