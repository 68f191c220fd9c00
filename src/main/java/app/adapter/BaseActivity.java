package app.adapter;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/**
 * The proxy a web message listener replies to the page through (one per page frame).
 */
public final class BaseActivity {
    private final JsReplyProxyBoundaryInterface proxy;

    public BaseActivity(JsReplyProxyBoundaryInterface proxy) {
        this.proxy = proxy;
    }

    public void postMessage(String message) {
        proxy.postMessage(message);
    }
}
