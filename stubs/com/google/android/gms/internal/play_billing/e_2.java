// Stands in for Play Billing's bundled parcel helper under its shrunk name (a = its flag value).
package com.google.android.gms.internal.play_billing;

public final class e_2 {
    public static final int a = 0;
}
