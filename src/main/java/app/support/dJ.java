// Stands in for ExoPlayer's MpegAudioHeader under its shrunk name (dJ), with the fields AdtsReader reads; ExoPlayer's MpegAudioUtil.Header does the parsing.
package app.support;

import com.google.android.exoplayer2.audio.MpegAudioUtil;

public final class dJ {
    /** mimeType. */
    public String i;
    /** frameSize, in bytes. */
    public int j;
    /** sampleRate. */
    public int k;
    /** channels. */
    public int l;
    /** samplesPerFrame. */
    public int n;

    /** populateHeader: fills header from four header bytes; false (header left as it was) when they are no valid MPEG audio header. */
    public static boolean a(int headerData, dJ header) {
        MpegAudioUtil.Header parsed = new MpegAudioUtil.Header();
        if (!parsed.setForHeaderData(headerData)) {
            return false;
        }
        header.i = parsed.mimeType;
        header.j = parsed.frameSize;
        header.k = parsed.sampleRate;
        header.l = parsed.channels;
        header.n = parsed.samplesPerFrame;
        return true;
    }
}
