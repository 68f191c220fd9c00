// Stands in for Google Mobile Ads internal class SB (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

/** A source of signal data; b() = its content. */
public class SB {
    public Object content;

    public Object b() {
        return content;
    }
}
