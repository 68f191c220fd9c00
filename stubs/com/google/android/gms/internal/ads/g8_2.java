// Stands in for a Google Mobile Ads flag group (g = whether ad settings are cached; off).
package com.google.android.gms.internal.ads;

public final class g8_2 {
    public static final I7_2 g = new I7_2("gads:settings:cache", false);
}
