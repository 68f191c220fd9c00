package webmessage;

import android.net.Uri;
import android.webkit.WebView;

import app.adapter.BaseActivity;

/**
 * Gets the messages a page posts to a web message listener, with the proxy to reply through.
 */
public interface MessageListener {
    void onPostMessage(WebView view, MessageData message, Uri sourceOrigin, boolean isMainFrame, BaseActivity replyProxy);
}
