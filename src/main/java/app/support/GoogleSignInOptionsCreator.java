/*
 * Rebuilds GoogleSignInOptions from a Parcel. It reads tagged fields until the parcel's data
 * position reaches the end value from DQ.b, then passes them to the constructor. For each field it
 * reads a header first, and the field number taken from that header picks which value to read.
 * Numbers outside 1 to 9 are handed to DQ.E, so unknown fields don't stop the loop. newArray
 * supplies the typed array that Parcelable.Creator requires.
 */
package app.support;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import app.support.DQ;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = DQ.b(parcel);
        // Absent fields keep these defaults: version 0, the three flags false, and null for
        // scopes, account, both strings and extensions.
        int version = 0;
        boolean flag4 = false;
        boolean flag5 = false;
        boolean flag6 = false;
        ArrayList scopes = null;
        Account account = null;
        String string7 = null;
        String string8 = null;
        ArrayList extensions = null;

        while (parcel.dataPosition() < end) {
            int header = DQ.a(parcel);
            // If a field number appears more than once, the later value overwrites the earlier
            // one.
            switch (DQ.a(header)) {
                case 1:
                    version = DQ.y(parcel, header);
                    continue;
                case 2:
                    scopes = DQ.c(parcel, header, Scope.CREATOR);
                    continue;
                case 3:
                    account = DQ.a(parcel, header, Account.CREATOR);
                    continue;
                case 4:
                    flag4 = DQ.s(parcel, header);
                    continue;
                case 5:
                    flag5 = DQ.s(parcel, header);
                    continue;
                case 6:
                    flag6 = DQ.s(parcel, header);
                    continue;
                case 7:
                    string7 = DQ.o(parcel, header);
                    continue;
                case 8:
                    string8 = DQ.o(parcel, header);
                    continue;
                case 9:
                    extensions = DQ.c(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    continue;
                default:
                    DQ.E(parcel, header);
                    continue;
            }
        }

        DQ.r(parcel, end);
        // Constructor arguments follow field numbers 1 to 9 in order.
        return new GoogleSignInOptions(version, scopes, account, flag4, flag5, flag6, string7, string8, extensions);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInOptions[size];
    }

    public GoogleSignInOptionsCreator() {
        super();
    }
}
