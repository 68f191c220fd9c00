// Stands in for the Google Mobile Ads banner WebView host under its shrunk name (no ads service here): d = context, g = ad listener, h = click-signal appender, h4 = new ad height.
package y3;

import android.content.Context;

import com.google.android.gms.internal.ads.gr;

public final class g {
    public final Context d;
    public z3.y_2 g;
    public gr h;
    private final String urlPrefix;
    public int adHeight;

    public g(Context context, String urlPrefix) {
        this.d = context;
        this.urlPrefix = urlPrefix;
    }

    /** URLs starting with this load inside the ad's WebView. */
    public String S1() {
        return urlPrefix;
    }

    public void h4(int height) {
        adHeight = height;
    }
}
