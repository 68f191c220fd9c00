package app.util;

import app.adapter.BaseActivity;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/**
 * Makes a value on request; kind 5 = the reply proxy of a page's JS reply boundary object.
 */
public final class ObjectWrapper implements Callable<Object> {
    public final int kind;
    public final Object source;

    public ObjectWrapper(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object call() {
        return new BaseActivity((JsReplyProxyBoundaryInterface) source);
    }
}
