/*
 * Rebuilds a zzm from a Parcel written as a header followed by tagged fields. The object header
 * gives the end position, and the loop reads fields by id until it gets there. Values start from
 * the defaults zzm.b and zzm.a and a null string, so any field that is absent keeps its default.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.internal.location.zzm;
import com.google.android.gms.location.zzj;

import java.util.List;

public final class LocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        zzj request = zzm.b;
        List list = zzm.a;
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    request = ParcelReader.readParcelable(parcel, header, zzj.CREATOR);
                    break;
                case 2:
                    list = ParcelReader.readTypedList(parcel, header, ClientIdentity.CREATOR);
                    break;
                case 3:
                    str = ParcelReader.readString(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped instead of failing.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Compares the final read position with the end given by the header.
        ParcelReader.checkEnd(parcel, end);
        return new zzm(request, list, str);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array form required by Parcelable.Creator; the elements start out null.
        return new zzm[size];
    }
}
