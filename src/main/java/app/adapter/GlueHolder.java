package app.adapter;

import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.webkit.internal.WebViewProviderFactory;

/**
 * The WebView support library's provider factory, made when first used.
 */
final class GlueHolder {
    static final WebViewProviderFactory factory = WebViewGlueCommunicator.getFactory();

    private GlueHolder() {
    }
}
