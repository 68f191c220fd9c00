// Stands in for the Google Mobile Ads cached settings (JSON and its time).
package com.google.android.gms.internal.ads;

public class Ed {
    public final String json;
    public final long lastUpdate;

    public Ed(String json, long lastUpdate) {
        this.json = json;
        this.lastUpdate = lastUpdate;
    }
}
