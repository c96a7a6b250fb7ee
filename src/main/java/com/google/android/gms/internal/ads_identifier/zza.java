/*
 * Base for a Binder proxy. t() starts a request parcel stamped with the interface descriptor held
 * in b, and a() sends it through the binder held in a, rethrows any exception written into the
 * reply, and hands the reply back.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface
{
    public final IBinder a;
    public final String b;
    
    public zza(IBinder a, final String b) {
        this.a = a;
        this.b = b;
    }
    
    /**
     * The request parcel is recycled in every case, so callers must not reuse it. The returned
     * reply belongs to the caller, who must recycle it.
     */
    public final Parcel a(final int code, final Parcel data) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            this.a.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
    
    @Override
    public IBinder asBinder() {
        return this.a;
    }
    
    public final Parcel t() {
        final Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.b);
        return obtain;
    }
}
