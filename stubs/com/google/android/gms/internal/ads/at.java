// Stands in for the Google Mobile Ads native-ad JavaScript bridge under its shrunk name (no ads service here): its WebView (a()) and its event sink (b).
package com.google.android.gms.internal.ads;

import android.webkit.WebView;

public class at {
    public nt b;
    protected WebView webView;

    public WebView a() {
        return webView;
    }
}
