// Stands in for Google Analytics measurement AppMeasurementDynamiteService (no service here); only the members the app calls.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
}
