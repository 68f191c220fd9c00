// Stands in for Google Mobile Ads internal class kf (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public interface kf {
    /** An ad overlay event (name, code, detail, flag). */
    void p(String event, int code, String detail, boolean flag);
}
