// Stands in for the Google Mobile Ads native-ad bridge on a WebView under its shrunk name (no ads service here).
package com.google.android.gms.internal.ads;

import android.webkit.WebView;

public class dt extends at {
    public dt(WebView webView) {
        this.webView = webView;
        this.b = new nt(webView);
    }
}
