/*
 * Interface for looking up MediaCodecInfo, by name or by default; DEFAULT is a shared
 * SourceProvider instance.
 */
package app.support;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException;

public interface ConfigProvider {

  ConfigProvider DEFAULT = new SourceProvider();


  MediaCodecInfo loadNamed(String cfg, boolean isDefault) throws DecoderQueryException;


  MediaCodecInfo load() throws DecoderQueryException;

}
