// Stands in for Google Mobile Ads internal class h4_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class h4_2 {
    public Object payload;
    public boolean flag;
    public Object owner;
    public boolean read;

    public Object z() {
        return payload;
    }

    public boolean C() {
        return flag;
    }

    public Object x() {
        return owner;
    }

    public void y() {
        read = true;
    }
}

