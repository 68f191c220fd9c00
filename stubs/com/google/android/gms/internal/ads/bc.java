// Stands in for Google Mobile Ads' query-info request (no ads service here): the callback is told no query can be built.
package com.google.android.gms.internal.ads;

import android.content.Context;

import signals.SignalCallback;

public class bc {
    public final int kind;
    public final Context context;
    public final Object request;

    public bc(int kind, Context context, Object request) {
        this.kind = kind;
        this.context = context;
        this.request = request;
    }

    public void o(SignalCallback callback) {
        callback.onFailure("Ads are not available");
    }
}
