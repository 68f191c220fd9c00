// Stands in for Google Mobile Ads' background query-info task (no ads service here): it reports that no query can be built.
package core;

import android.content.Context;

import adrequest.AdRequestData;
import signals.SignalCallback;

public final class AdQueryTask implements Runnable {
    private final SignalCallback callback;

    public AdQueryTask(Context context, AdRequestData request, SignalCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailure("Ads are not available");
    }
}
