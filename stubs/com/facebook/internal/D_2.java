// Stands in for the Facebook app-settings manager under its shrunk name: no Facebook server here, so no settings.
package com.facebook.internal;

public final class D_2 {
    private D_2() {
    }

    public static A_2 f(String applicationId, boolean forceRequery) {
        return null;
    }
}
