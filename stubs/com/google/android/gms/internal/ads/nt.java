// Stands in for the Google Mobile Ads native-bridge event sink under its shrunk name (no ads service here; a null WebView means no events are sent).
package com.google.android.gms.internal.ads;

public class nt {
    public final Object webView;

    public nt(Object webView) {
        this.webView = webView;
    }
}
