// Stands in for Google Analytics measurement's "set collection enabled" task (no network here).
package com.google.android.gms.internal.measurement;

public class X_2 implements Runnable {
    private final j0 measurement;
    private final Boolean enabled;

    public X_2(j0 measurement, Boolean enabled) {
        this.measurement = measurement;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        measurement.collectionEnabled = Boolean.TRUE.equals(enabled);
    }
}
