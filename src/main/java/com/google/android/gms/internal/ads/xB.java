package com.google.android.gms.internal.ads;

import android.os.Bundle;

import java.util.Iterator;

/**
 * Shared outlined helpers: string joins, a one-entry Bundle, linear interpolation.
 */
public final class xB {
    private xB() {
    }

    /** (a - b) * weight + base. */
    public static float e(float a, float b, float weight, float base) {
        return (a - b) * weight + base;
    }

    /** A Bundle holding the one string value under key. */
    public static Bundle i(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** The error for a collection that was expected to be empty; names its first element. */
    public static IllegalArgumentException m(Iterator iterator) {
        return new IllegalArgumentException("Collection is not empty, first element: " + iterator.next());
    }

    /** prefix followed by value, e.g. n(5, "size: ") gives "size: 5". */
    public static String n(int value, String prefix) {
        return prefix + value;
    }

    public static String o(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static StringBuilder r(String a, Object b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
}
