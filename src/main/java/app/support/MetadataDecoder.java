// Stands in for ExoPlayer's MetadataDecoder as EventMessageDecoder implements it: decodes a TimedBuffer into Metadata.
package app.support;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataDecoder {
    Metadata decode(TimedBuffer inputBuffer);
}
