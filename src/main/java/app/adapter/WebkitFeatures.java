package app.adapter;

import androidx.webkit.WebViewFeature;

/**
 * The WebView features a web message listener checks.
 */
final class WebkitFeatures {
    static final Feature arrayBufferFeature = new Feature(WebViewFeature.WEB_MESSAGE_ARRAY_BUFFER);

    private WebkitFeatures() {
    }

    static final class Feature {
        private final String name;

        Feature(String name) {
            this.name = name;
        }

        boolean isSupported() {
            return WebViewFeature.isFeatureSupported(name);
        }
    }
}
