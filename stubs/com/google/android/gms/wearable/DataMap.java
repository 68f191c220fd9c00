// Stand-in for the Wear data layer's key/value map.
package com.google.android.gms.wearable;

import java.util.TreeMap;

public final class DataMap {
    private final TreeMap<String, Object> values = new TreeMap<>();

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putAsset(String key, Asset value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }
}
