// Stands in for a Google Play services remote call under its shrunk name (accept(client, task source)).
package com.google.android.gms.common.api.internal;

public interface p_2 {
    void accept(Object client, Object completionSource);
}
