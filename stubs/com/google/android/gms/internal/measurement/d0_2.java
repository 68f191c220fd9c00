// Stands in for Google Analytics measurement's "log event" task (no network here): the event only goes to the log.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class d0_2 implements Runnable {
    private final j0 measurement;
    private final String origin;
    private final String name;
    private final Bundle params;

    public d0_2(j0 measurement, String origin, String name, Bundle params, boolean fromApp) {
        this.measurement = measurement;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        measurement.log("event " + origin + "/" + name + " " + params);
    }
}
