/*
 * Rebuilds a Status from a Parcel written in a field-tagged layout. After checking the object
 * header, it reads header-prefixed fields in whatever order they appear until it reaches the
 * recorded end. Field 1 is the status code, 2 the message, 3 a PendingIntent and 1000 the version
 * code. Unknown field ids are skipped, so extra fields do not stop parsing, and fields that never
 * appear stay 0 or null.
 */
package app.support;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String message = null;
        int end = ParcelReader.validateObjectHeader(parcel);
        int statusCode = 0;
        PendingIntent pendingIntent = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    statusCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    message = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    pendingIntent = ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new Status(versionCode, statusCode, message, pendingIntent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Status[size];
    }
}
