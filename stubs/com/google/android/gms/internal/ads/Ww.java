// Stands in for a Google Mobile Ads completed response future under its shrunk name (a = the response it holds).
package com.google.android.gms.internal.ads;

public class Ww {
    public final Object a;

    public Ww(Object response) {
        this.a = response;
    }
}
