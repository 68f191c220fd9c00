// Stands in for Google Mobile Ads internal class g6_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

/** A hashed shingle: a = hash, b = its words, c = word count. */
public class g6_2 {
    public final long a;
    public final String b;
    public final int c;

    public g6_2(long hash, String text, int wordCount) {
        this.a = hash;
        this.b = text;
        this.c = wordCount;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof g6_2 && ((g6_2) other).a == a && ((g6_2) other).b.equals(b);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(a) * 31 + b.hashCode();
    }
}
