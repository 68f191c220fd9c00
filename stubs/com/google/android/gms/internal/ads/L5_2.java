// Stands in for Play services' bundled binder proxy base under its shrunk name (no Play services here): calls go to the binder given.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class L5_2 {
    /** The remote binder. */
    public final IBinder b;
    /** The interface descriptor written first in each call. */
    public final String c;

    public L5_2(IBinder b, String c) {
        this.b = b;
        this.c = c;
    }

    /** Sends one call and rethrows the exception the reply carries, if any. */
    public void R2(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            b.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
