// Stands in for a Google Mobile Ads constant holder.
package com.google.android.gms.internal.ads;

public final class o4_2 {
    public static final int zza = 0;
}
