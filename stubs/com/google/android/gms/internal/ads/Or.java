// Stands in for Google Mobile Ads internal class Or (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class Or {
    public boolean success;
    public Throwable error;
    public boolean pending = true;

    public void k(boolean success) {
        this.success = success;
        this.pending = false;
    }

    /** True while the request still waits for its outcome. */
    public boolean L1() {
        return pending;
    }

    public void j(Throwable error) {
        this.error = error;
    }
}

