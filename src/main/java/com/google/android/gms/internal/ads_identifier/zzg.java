/*
 * Client proxy for the advertising ID service. Each call builds a descriptor-stamped parcel with
 * zza.t(), sends it with a fixed transaction code through zza.a(), reads one value from the reply,
 * and recycles the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.support.ParcelBooleans;

public final class zzg extends zza implements zze
{
    public zzg(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }
    
    @Override
    public final String getId() throws RemoteException {
        // Transaction code 1 returns the ID as a string. readString yields null if the service
        // wrote a null string.
        final Parcel a = this.a(1, this.t());
        final String string = a.readString();
        // The reply must be recycled here because zza.a() gives ownership of the reply to the
        // caller.
        a.recycle();
        return string;
    }
    
    @Override
    public final boolean c() throws RemoteException {
        final Parcel a = this.a(6, this.t());
        final boolean a2 = ParcelBooleans.readBoolean(a);
        a.recycle();
        return a2;
    }
    
    @Override
    public final boolean d(final boolean b) throws RemoteException {
        final Parcel t = this.t();
        ParcelBooleans.writeBoolean(t, true);
        final Parcel a = this.a(2, t);
        final boolean a2 = ParcelBooleans.readBoolean(a);
        a.recycle();
        return a2;
    }
}
