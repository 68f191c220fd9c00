package app.recipe.ui;

import android.webkit.JavascriptInterface;

import app.task.TaskRunnable;

/**
 * JavaScript interface that lets a page ask for printing
 */
public final class WebPrintInterface {
	public final FriendsRecipesFragment host;

	public WebPrintInterface(FriendsRecipesFragment host) {
		this.host = host;
	}

	/**
	 * Called from JavaScript to print the page
	 */
	@JavascriptInterface
	public void printPage() {
		// JavaScript interface calls do not arrive on the UI thread, so the work is posted to the
		// WebView.
		this.host.webView.post(new TaskRunnable(21, this));
	}
}
