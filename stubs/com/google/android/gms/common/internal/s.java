// Stands in for Google Play services common API internal class s (no service here); only the members the app calls.
package com.google.android.gms.common.internal;

public class s {
}
