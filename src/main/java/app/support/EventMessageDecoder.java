/*
 * Decodes an event-message payload into one Metadata entry. The payload is read as two
 * null-terminated strings, then four unsigned-int fields (timescale, presentation time, duration,
 * id), with every remaining byte kept as the message body. Each read advances one shared position,
 * so the read order here must match the payload layout.
 */
package app.support;

import com.google.android.exoplayer2.metadata.Metadata;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EventMessageDecoder implements MetadataDecoder {
    @Override
    public Metadata decode(TimedBuffer inputBuffer) {
        ByteBuffer buffer = inputBuffer.data;
        byte[] data = buffer.array();
        int size = buffer.limit();
        ByteBuffer2 emsgData = new ByteBuffer2(data, size);
        String schemeIdUri = emsgData.readNullTerminatedString();
        String value = emsgData.readNullTerminatedString();
        long timescale = emsgData.readUnsignedInt();
        long presentationTimeUs = MediaUtil.scaleLargeTimestamp(emsgData.readUnsignedInt(), 1000000, timescale);
        long durationMs = MediaUtil.scaleLargeTimestamp(emsgData.readUnsignedInt(), 1000, timescale);
        long id = emsgData.readUnsignedInt();
        // The body runs from the current position to the buffer limit, not to the end of the
        // array, so bytes past the limit in the backing array are excluded.
        byte[] messageData = Arrays.copyOfRange(data, emsgData.getPosition(), size);
        return new Metadata(new EventMessage(schemeIdUri, value, durationMs, id, messageData, presentationTimeUs));
    }
}
