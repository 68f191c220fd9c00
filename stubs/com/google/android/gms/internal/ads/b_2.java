// Stands in for Google Mobile Ads internal class b_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

import java.util.Comparator;

/** Orders hash entries by hash, then text (kind 5). */
public class b_2 implements Comparator<g6_2> {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(g6_2 first, g6_2 second) {
        int byHash = Long.compare(first.a, second.a);
        return byHash != 0 ? byHash : first.b.compareTo(second.b);
    }
}
