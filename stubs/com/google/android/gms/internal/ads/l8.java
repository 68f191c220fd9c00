// Stands in for a Google Mobile Ads flag group (j = whether ads preload at start; off).
package com.google.android.gms.internal.ads;

public final class l8 {
    public static final I7_2 j = new I7_2("gads:preload:at_start", false);
}
