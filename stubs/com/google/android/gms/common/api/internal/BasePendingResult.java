// Stands in for Google Play services common API internal class BasePendingResult (no service here); only the members the app calls.
package com.google.android.gms.common.api.internal;

public class BasePendingResult {
}
