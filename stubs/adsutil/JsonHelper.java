// Stands in for the Google Mobile Ads SDK's JSON helpers (no ads server here): writes a map's entries as JSON values.
package adsutil;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class JsonHelper {
    private JsonHelper() {
    }

    public static void writeMap(JsonWriter writer, Map<?, ?> map) throws IOException {
        if (map == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            writer.name(String.valueOf(entry.getKey()));
            Object value = entry.getValue();
            if (value instanceof Number) {
                writer.value((Number) value);
            } else if (value instanceof Boolean) {
                writer.value((Boolean) value);
            } else {
                writer.value(value == null ? null : String.valueOf(value));
            }
        }
    }
}
