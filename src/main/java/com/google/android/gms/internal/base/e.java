/*
 * Holds a static volatile d_2 that starts as a g instance; a() returns it.
 */
package com.google.android.gms.internal.base;

public final class e {
    private static final d_2 a = new g();
    private static volatile d_2 b = a;

    public static d_2 a() {
        return b;
    }
}
