// Stand-in for the Wear data layer's key/value map.
package com.google.android.gms.wearable;

import android.util.Log;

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

    /** The string under key; null when it is missing or of another type (logged). */
    public String getString(String key) {
        return typed(key, String.class, null);
    }

    /** The long under key; 0 when it is missing or of another type (logged). */
    public long getLong(String key) {
        return typed(key, Long.class, 0L);
    }

    /** The asset under key; null when it is missing or of another type (logged). */
    public Asset getAsset(String key) {
        return typed(key, Asset.class, null);
    }

    private <T> T typed(String key, Class<T> type, T missing) {
        Object value = values.get(key);
        if (value == null) {
            return missing;
        }
        if (!type.isInstance(value)) {
            Log.w("DataMap", "Key " + key + " expected " + type.getSimpleName() + " but value was a "
                    + value.getClass().getName() + ".  The default value " + missing + " was returned.");
            return missing;
        }
        return type.cast(value);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }
}
