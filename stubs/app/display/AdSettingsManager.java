// Stands in for the Google Mobile Ads SDK's app-settings manager (no ads server here): nothing is loaded, so no fetch starts.
package app.display;

import com.google.android.gms.internal.ads.d6_2;

public final class AdSettingsManager {
    public boolean enabled;
    public final Object lock = new Object();
    public d6_2 fetcher;
    public boolean loaded;
    public long loadedAt;
    /** How long loaded settings stay fresh, in milliseconds. */
    public long maxAge;

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isFresh() {
        return loaded && System.currentTimeMillis() - loadedAt < maxAge;
    }
}
