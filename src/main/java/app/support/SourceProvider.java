/*
 * Supplies MediaCodec decoder information from ExoPlayer's MediaCodecUtil, either for a given MIME
 * type or for the decrypt-only decoder.
 */
package app.support;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException;

/**
 * Passes straight through to MediaCodecUtil, and open failures reach the caller unchanged.
 */
public final class SourceProvider implements ConfigProvider {

    @Override
    public MediaCodecInfo loadNamed(String taskName, boolean equals) throws DecoderQueryException {
        // taskName goes through as the MIME type and equals as the secure flag. Tunneling is
        // always false.
        return MediaCodecUtil.getDecoderInfo(taskName, equals, false);
    }

    @Override
    public MediaCodecInfo load() throws DecoderQueryException {
        return MediaCodecUtil.getDecryptOnlyDecoderInfo();
    }
}
