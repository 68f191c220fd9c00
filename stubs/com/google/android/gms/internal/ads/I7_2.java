// Stands in for a Google Mobile Ads config flag (name and built-in default; no ads server here to change it).
package com.google.android.gms.internal.ads;

public final class I7_2 {
    public final String name;
    private final Object defaultValue;

    public I7_2(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** The flag's value. */
    public Object s() {
        return defaultValue;
    }
}
