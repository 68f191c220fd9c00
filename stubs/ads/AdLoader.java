// Stand-in for the ads SDK's search-ads loader state: the request parameters, the pending ad signals and the WebView that shows the result page.
package ads;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.e5_2;

import java.util.TreeMap;
import java.util.concurrent.Future;

public final class AdLoader {
    public Context context;
    public String layoutPath;
    public WebView webView;
    public Future<e5_2> adFuture;
    public e5_2 loadedAd;
    public final RequestParams requestParams = new RequestParams();

    public static final class RequestParams {
        public String query;
        public String pubId;
        public String mappver;
        public final TreeMap<String, String> extras = new TreeMap<>();
    }
}
