// Stands in for Google Analytics measurement AppMeasurementService (no service here); only the members the app calls.
package com.google.android.gms.measurement;

public class AppMeasurementService {
}
