// Stands in for the Google Mobile Ads cached app settings (e = their JSON, f = when they were fetched).
package com.google.android.gms.internal.ads;

public class Ed {
    public final String e;
    public final long f;

    public Ed(String json, long lastUpdate) {
        this.e = json;
        this.f = lastUpdate;
    }
}
