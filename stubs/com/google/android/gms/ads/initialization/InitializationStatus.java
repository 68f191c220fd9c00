// Stand-in for Google Mobile Ads: the result of the ads start-up (no ad network here, so none is ready).
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
    public final boolean ready;

    public InitializationStatus(boolean ready) {
        this.ready = ready;
    }
}
