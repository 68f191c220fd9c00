package app.adapter;

import androidx.webkit.internal.WebViewGlueCommunicator;

import java.util.Arrays;

/**
 * A WebView feature the WebView APK may have: supported when the installed WebView lists its
 * internal name.
 */
public class MultiProcessBase {
    public final String publicFeature;
    public final String internalFeature;

    public MultiProcessBase(String publicFeature, String internalFeature, int unused) {
        this.publicFeature = publicFeature;
        this.internalFeature = internalFeature;
    }

    public boolean isSupported() {
        return Arrays.asList(WebViewGlueCommunicator.getFactory().getWebViewFeatures()).contains(internalFeature);
    }
}
