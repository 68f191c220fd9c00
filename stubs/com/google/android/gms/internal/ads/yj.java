// Stands in for Google Mobile Ads internal class yj (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class yj implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;
    public final Object c;

    public yj(Object owner, Qd success, Pd failure, int kind) {
        this.kind = kind;
        this.a = owner;
        this.b = success;
        this.c = failure;
    }

    public yj(int kind, Object executor, Object record) {
        this.kind = kind;
        this.a = executor;
        this.b = record;
        this.c = null;
    }

    /** No ads work is done here. */
    @Override
    public void run() {
    }
}

