// Stands in for Firebase's JSON encoder context under its shrunk name (no Firebase here): values as JSON strings.
package S5;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class e_2 {
    public final JsonWriter b;

    public e_2(Writer writer, Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders,
            Object fallbackEncoder, boolean ignoreNullValues) {
        b = new JsonWriter(writer);
    }

    /** Writes value. */
    public e_2 h(Object value) throws IOException {
        if (value == null) {
            b.nullValue();
        } else if (value instanceof Number) {
            b.value((Number) value);
        } else if (value instanceof Boolean) {
            b.value((Boolean) value);
        } else {
            b.value(String.valueOf(value));
        }
        return this;
    }

    /** Ends writing. */
    public void j() throws IOException {
        b.flush();
    }
}
