// Stands in for Google Mobile Ads internal class Nd (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class Nd {
    /** The direct executor. */
    public static final Md g = new Md();
}

