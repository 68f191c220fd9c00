// Stands in for the Google Mobile Ads disk-cache preferences under their shrunk name (b = editor of the "admob_cache" preferences, d = their lock).
package J3;

import android.content.Context;
import android.content.SharedPreferences;

public final class v_2 {
    public final Object d = new Object();
    public SharedPreferences.Editor b;
    private final Context context;

    public v_2(Context context) {
        this.context = context;
    }

    /** Opens the preferences on first use. */
    public void h() {
        synchronized (d) {
            if (b == null) {
                b = context.getSharedPreferences("admob_cache", Context.MODE_PRIVATE).edit();
            }
        }
    }
}
