// Stands in for the Play Billing service proxy under its shrunk name: b = the remote binder, i4() = a request parcel.
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;
import android.os.Parcel;

public class f_2 implements h_2 {
    public final IBinder b;
    private final String descriptor;

    public f_2(IBinder remote, String descriptor) {
        this.b = remote;
        this.descriptor = descriptor;
    }

    public Parcel i4() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    @Override
    public IBinder asBinder() {
        return b;
    }
}
