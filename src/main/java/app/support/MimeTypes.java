// The short name OffsetMediaPeriod gives ExoPlayer's MimeTypes.isAudio.
package app.support;

public final class MimeTypes {
    private MimeTypes() {
    }

    public static boolean e(String mimeType) {
        return com.google.android.exoplayer2.util.MimeTypes.isAudio(mimeType);
    }
}
