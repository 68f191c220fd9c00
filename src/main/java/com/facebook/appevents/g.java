package com.facebook.appevents;

/**
 * R8-merged class (kept under its shrunk name): the base of the type tags in app.typed.tags, each
 * tag carrying its kind, and the null check run on an array before it is frozen into a list.
 */
public class g {
    public final int a;

    public g(int kind) {
        a = kind;
    }

    /** Returns the array once its first n elements are known to be non-null. */
    public static Object[] c(int n, Object[] array) {
        for (int i = 0; i < n; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array;
    }
}
