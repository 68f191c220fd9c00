// Stands in for Google Mobile Ads internal class Xb (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class Xb implements Zb {
    /** A parcel for a call to the remote callback. */
    public android.os.Parcel j3() {
        return android.os.Parcel.obtain();
    }

    /** Sends the call; there is no remote ads service here, so the parcel is only recycled. */
    public void g4(int code, android.os.Parcel data) throws android.os.RemoteException {
        data.recycle();
    }
}

