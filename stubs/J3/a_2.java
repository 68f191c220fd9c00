// Stands in for the Google Mobile Ads tagging JavaScript interface under its shrunk name (no ads service here): a context, its WebView, the click-signal appenders and the click pinger.
package J3;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.gr;

public final class a_2 {
    public final Context a;
    public final WebView b;
    public final gr c;
    public gr d;
    public final Pinger i = new Pinger();

    public a_2(Context context, WebView webView, gr signals) {
        this.a = context;
        this.b = webView;
        this.c = signals;
    }

    /** Sends a click ping: there is no ads server here, so the URL is only logged. */
    public static final class Pinger {
        public void a(String url, Object headers, Object body, Object callback) {
            Log.d("Ads", "Click ping not sent (no ads service): " + url);
        }
    }
}
