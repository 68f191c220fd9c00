package com.google.common.reflect;

/**
 * Guava's class-ownership rule under its shrunk name (a = the JVM's): a class's owner type is the
 * class it is declared in, null for a top-level class.
 */
public final class f_2 {
    public static final f_2 a = new f_2();

    private f_2() {
    }

    public Class<?> a(Class<?> cls) {
        return cls.getEnclosingClass();
    }
}
