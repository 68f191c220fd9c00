// Stands in for Google Mobile Ads internal class Ut (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class Ut {
    public final int kind;
    public final Object owner;

    public Ut(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** A response delivery posting to the handler's thread. */
    public Ut(android.os.Handler handler) {
        this(0, handler);
    }
}

