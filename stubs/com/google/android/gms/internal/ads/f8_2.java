// Stands in for a Google Mobile Ads flag group (b = whether an ad may be reloaded before it expires; off).
package com.google.android.gms.internal.ads;

public final class f8_2 {
    public static final I7_2 b = new I7_2("gads:app_open:reload", false);
}
