package app.util;

import org.json.JSONObject;

/**
 * One JSON object of a list.
 */
public final class JsonEntry {
    public final JSONObject json;

    public JsonEntry(JSONObject json) {
        this.json = json;
    }
}
