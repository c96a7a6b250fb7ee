/*
 * Rebuilds a zal from a Parcel by reading header-tagged fields, in any order, up to the end
 * recorded in the object header. Field 1 gives the version code, 2 the name and 3 a list of zam
 * entries built with zam.CREATOR, and other field ids are skipped. Missing fields leave the
 * version code 0 and the name and list null.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;

import java.util.ArrayList;

public final class ZalCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String name = null;
        int end = ParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        ArrayList entries = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    name = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    entries = ParcelReader.createTypedList(parcel, header, zam.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zal(versionCode, name, entries);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zal[size];
    }
}
