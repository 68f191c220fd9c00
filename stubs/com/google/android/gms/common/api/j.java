// Stands in for Google Play services' pending-result callback under its shrunk name (ResultCallback.onResult = a).
package com.google.android.gms.common.api;

public interface j<R> {
    void a(R result);
}
