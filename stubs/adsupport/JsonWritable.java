// Stands in for Google Mobile Ads' JSON-writable request part (no ads service here).
package adsupport;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonWritable {
    void writeJson(JsonWriter out) throws IOException;
}
