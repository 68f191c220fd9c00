// Stands in for a Google Mobile Ads lazily created store holder (c = the store, d = its lock).
package com.google.android.gms.internal.ads;

public class Zw {
    public Object c;
    public final Object d = new Object();
}
