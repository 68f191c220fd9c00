// Stands in for the Facebook SDK's instrument report under its shrunk name: the JSON read from its file (a() = readable).
package I2;

import org.json.JSONObject;

public class d_2 {
    public final JSONObject json;

    public d_2(JSONObject json) {
        this.json = json;
    }

    public boolean a() {
        return json != null;
    }

    @Override
    public String toString() {
        return String.valueOf(json);
    }
}
