// Stands in for the Google Mobile Ads SDK's click-ping settings (no ads server here): which URIs get the tracking parameter.
package cache;

import android.net.Uri;

import com.google.android.gms.internal.ads.qs;

import java.util.List;

public final class CacheManager {
    public boolean pingEnabled;
    public qs pinger;
    public List<String> allowList;
    public List<String> blockList;
    public String paramKey;

    /** True when the URI's host is on the allow list and not on the block list. */
    public static boolean shouldRewrite(Uri uri, List<String> allowList, List<String> blockList) {
        String host = uri.getHost();
        if (host == null || allowList == null) {
            return false;
        }
        for (String blocked : blockList == null ? java.util.Collections.<String>emptyList() : blockList) {
            if (host.endsWith(blocked)) {
                return false;
            }
        }
        for (String allowed : allowList) {
            if (host.endsWith(allowed)) {
                return true;
            }
        }
        return false;
    }

    public static Uri appendParam(Uri uri, String key, String value) {
        return uri.buildUpon().appendQueryParameter(key, value).build();
    }
}
