// Stands in for Google Analytics measurement internal class b_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/** One measurement event: its name, time and parameters. */
public class b_2 implements Cloneable {
    public final String a;
    public final long b;
    public final Map<String, Object> c = new HashMap<>();

    public b_2(String name, long timestamp, Map<String, Object> params) {
        a = name;
        b = timestamp;
        if (params != null) {
            c.putAll(params);
        }
    }

    @Override
    public b_2 clone() {
        return new b_2(a, b, c);
    }
}
