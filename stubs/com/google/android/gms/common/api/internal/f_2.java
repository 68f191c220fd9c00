// Stands in for a Google Play services result listener under its shrunk name (no service here): o gets the call's result.
package com.google.android.gms.common.api.internal;

public interface f_2 {
    void o(Object result);
}
