package app.adapter;

import androidx.webkit.WebViewFeature;

/**
 * The WebView features a web message listener checks.
 */
final class WebkitFeatures {
    static final Feature arrayBufferFeature = new Feature(WebViewFeature.WEB_MESSAGE_ARRAY_BUFFER);
    static final Feature glueFeature = new Feature(WebViewFeature.MULTI_PROCESS);

    /** What a feature call throws when neither the framework nor the WebView has it. */
    static UnsupportedOperationException unsupportedOperation() {
        return new UnsupportedOperationException(
                "This method is not supported by the current version of the framework and the current WebView APK");
    }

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
