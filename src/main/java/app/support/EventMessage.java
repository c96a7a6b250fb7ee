// Stands in for ExoPlayer's EventMessage of the version EventMessageDecoder was written against (with presentationTimeUs); 2.14's has no such field.
package app.support;

import android.os.Parcel;
import com.google.android.exoplayer2.metadata.Metadata;
import java.util.Arrays;

/**
 * A metadata entry for one event message. Two are equal only when every field matches, with the
 * payload compared by content.
 */
public final class EventMessage implements Metadata.Entry {
    public final String schemeIdUri;
    public final String value;
    public final long durationMs;
    public final long id;
    public final byte[] messageData;
    public final long presentationTimeUs;

    public EventMessage(String schemeIdUri, String value, long durationMs, long id, byte[] messageData, long presentationTimeUs) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.messageData = messageData;
        this.presentationTimeUs = presentationTimeUs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EventMessage other = (EventMessage) obj;
        // Payload arrays are compared element by element, so two messages holding equal but
        // separate byte arrays are equal.
        return durationMs == other.durationMs && id == other.id && presentationTimeUs == other.presentationTimeUs
                && java.util.Objects.equals(schemeIdUri, other.schemeIdUri) && java.util.Objects.equals(value, other.value)
                && Arrays.equals(messageData, other.messageData);
    }

    @Override
    public int hashCode() {
        // The array's content hash is added separately because Objects.hash would use the array's
        // identity hash, which would disagree with equals.
        return java.util.Objects.hash(schemeIdUri, value, durationMs, id, presentationTimeUs) * 31 + Arrays.hashCode(messageData);
    }

    @Override
    public String toString() {
        // Duration, presentation time and payload are left out of this text.
        return "EMSG: scheme=" + schemeIdUri + ", id=" + id + ", value=" + value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schemeIdUri);
        dest.writeString(value);
        // The write order differs from the constructor's: presentationTimeUs comes right after
        // value. Any reader must take the fields back in exactly this order.
        dest.writeLong(presentationTimeUs);
        dest.writeLong(durationMs);
        dest.writeLong(id);
        dest.writeByteArray(messageData);
    }
}
