// Stand-in for the Google Mobile Ads client utilities (obfuscated name D3.e_2): Bundle to JSON, dp to pixels.
package D3;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import org.json.JSONException;
import org.json.JSONObject;

public final class e_2 {
    /** A Bundle as a JSON object (nested Bundles too); other values come back as they are. */
    public Object k(Object value) {
        if (!(value instanceof Bundle)) {
            return value;
        }
        Bundle bundle = (Bundle) value;
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, k(bundle.get(key)));
            } catch (JSONException e) {
                k_2.j("Could not convert the signal " + key, e);
            }
        }
        return json;
    }

    /** dp in pixels. */
    public static int b(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
