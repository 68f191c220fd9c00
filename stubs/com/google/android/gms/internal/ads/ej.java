// Stands in for Google Mobile Ads internal class ej (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class ej {
    /** A string flag (default empty). */
    public static final I7_2 d = new I7_2("gads:ej:d", "");
}
