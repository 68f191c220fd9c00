// Stands in for the Google Mobile Ads SDK's JSON request-parameter writer (no ads server here).
package adsutil;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonParamsWriter {
    void writeParams(JsonWriter writer) throws IOException;
}
