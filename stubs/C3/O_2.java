// Stands in for the Google Mobile Ads SDK's ad-settings store under its shrunk name (no ads service here): the values TaskRunnable type 6 loads from the "admob" preferences.
package C3;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.Ed;

import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

public final class O_2 {
    /** Guards every field below. */
    public final Object a = new Object();
    public SharedPreferences f;
    public SharedPreferences.Editor g;
    public boolean h = true;
    public boolean u;
    public String i = "";
    public boolean k;
    public boolean v;
    public String j = "";
    public int r = -1;
    public Ed n = new Ed("", 0L);
    public long o;
    public int q = -1;
    public long p;
    public Set<String> s = Collections.emptySet();
    public String w = "-1";
    public int B = -1;
    public int C = -1;
    public long D;
    public String x = "";
    public boolean y;
    public String z = "";
    public String A = "{}";
    public String l = "";
    public int m = -1;
    public JSONObject t = new JSONObject();
    /** Set once the stored settings are loaded; waiters on a are woken. */
    public boolean loaded;

    /** Marks the settings as loaded; called holding a. */
    public void p() {
        loaded = true;
        a.notifyAll();
    }
}
