// Stands in for Google Analytics (gtm) internal class zzbu (no service here); only the members the app calls.
package com.google.android.gms.internal.gtm;

public class zzbu {
}
