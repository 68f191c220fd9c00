// Stands in for Google Analytics measurement AppMeasurementDynamiteService (no measurement service here): a = its measurement instance.
package com.google.android.gms.measurement.internal;

import w4.m0_2;

public class AppMeasurementDynamiteService {
    public final m0_2 a = new m0_2();
}
