package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

/** The advertising-id service as zzg calls it: the id, the limit-tracking flag (c), and d(boolean). */
public interface zze extends IInterface {
    String getId() throws RemoteException;

    boolean c() throws RemoteException;

    boolean d(boolean b) throws RemoteException;
}
