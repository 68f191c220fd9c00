// Stands in for Google Mobile Ads internal class Sr (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class Sr {
    public final java.util.List<Or> finished = new java.util.ArrayList<>();
    public boolean closed;

    /** Records a finished request. */
    public void a(Or request) {
        finished.add(request);
    }

    public void h() {
        closed = true;
    }
}

