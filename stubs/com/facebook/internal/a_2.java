// Stands in for the Facebook pending native-app call under its shrunk name (no Facebook app here, so none is ever pending).
package com.facebook.internal;

import java.util.UUID;

public class a_2 {
    public static final Pending d = new Pending();
    /** The pending call: none. */
    public static a_2 e;
    public final int a;
    public final UUID b;

    public a_2(int requestCode, UUID callId) {
        this.a = requestCode;
        this.b = callId;
    }

    public static final class Pending {
        public synchronized void setPendingCall(a_2 call) {
            e = call;
        }
    }
}
