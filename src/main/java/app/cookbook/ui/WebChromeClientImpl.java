package app.cookbook.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import fr.lornerix.RecipeWebView;

/** Chrome client of the app's web views: kind picks the screen, owner is that screen. */
public final class WebChromeClientImpl extends WebChromeClient {
    public final int kind;
    public final Object owner;

    public WebChromeClientImpl(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (kind == 0) {
            // The recipe browser's bar shows while a page loads and hides once it is complete.
            RecipeWebView webView = (RecipeWebView) owner;
            webView.progressBar.setProgress(newProgress);
            webView.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }
}
