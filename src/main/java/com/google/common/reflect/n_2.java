package com.google.common.reflect;

/**
 * Guava's type-variable equality switch under its shrunk name: whether a type variable equals
 * only the artificial ones made here (proxies of q_2), as on JDKs whose own TypeVariable
 * implementation compares by class; off on Android, where name and declaration decide.
 */
public final class n_2 {
    public static boolean a;

    private n_2() {
    }
}
