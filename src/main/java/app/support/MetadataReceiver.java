// Stands in for ExoPlayer's MetadataOutput as Player's MetadataComponent takes it.
package app.support;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataReceiver {
    void onMetadata(Metadata metadata);
}
