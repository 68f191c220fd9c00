// Stands in for the Firebase Analytics (measurement) utilities under their shrunk name: a = the instance, r0 = campaign parameters of a URI.
package w4;

import android.net.Uri;
import android.os.Bundle;

public final class D1_2 {
    private static final String[] CAMPAIGN_KEYS = {"utm_campaign", "utm_source", "utm_medium", "utm_term", "utm_content", "utm_id", "gclid", "gbraid", "dclid", "srsltid", "sfmc_id"};
    public final Object a;

    public D1_2(Object measurement) {
        this.a = measurement;
    }

    /** The campaign parameters the URI's query holds, or null when it holds none. */
    public Bundle r0(Uri uri) {
        if (uri == null || !uri.isHierarchical()) {
            return null;
        }
        Bundle bundle = null;
        for (String key : CAMPAIGN_KEYS) {
            String value = uri.getQueryParameter(key);
            if (value != null && !value.isEmpty()) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString(key.startsWith("utm_") ? key.substring(4) : key, value);
            }
        }
        return bundle;
    }
}
