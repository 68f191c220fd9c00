/*
 * JavaScript bridge that stores HTML passed from the page in its RecipeWebView. When the view's
 * flag is set, it starts an HtmlFetchTask with the view's URL, that HTML and the URL's cookies.
 */
package app.cookbook.ui;

import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import app.ralranor.importer.HtmlFetchTask;

import fr.lornerix.RecipeWebView;

public final class RecipeHtmlBridge {
    public final RecipeWebView webView;

    public RecipeHtmlBridge(RecipeWebView webView) {
        this.webView = webView;
    }

    // Receives the page HTML from JavaScript; starts the fetch task only while the flag is set.
    @JavascriptInterface
    public void getHtml(String html) {
        // The HTML is stored in pageTitle on every call, even when no task starts.
        webView.pageTitle = html;
        if (webView.secondaryFlag) {
            // The flag is cleared before the task is built, so later calls only update the stored
            // HTML.
            webView.secondaryFlag = false;
            String url = webView.currentUrl;
            String cookies = CookieManager.getInstance().getCookie(url);
            webView.importTask = new HtmlFetchTask(webView.retryCallback, webView, webView.dbHelper,
                    webView.currentUrl, webView.pageTitle, cookies);
            webView.importTask.start();
        }
    }
}
