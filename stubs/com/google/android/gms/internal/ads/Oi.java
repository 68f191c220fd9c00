// Stand-in for a Google Mobile Ads internal callback (obfuscated name Oi): a_7 receives the object the event is about.
package com.google.android.gms.internal.ads;

public interface Oi {
    void a_7(Object task);
}
