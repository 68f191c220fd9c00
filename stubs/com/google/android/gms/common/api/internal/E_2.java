// Stands in for Google Play services common API internal class E_2 (no service here); only the members the app calls.
package com.google.android.gms.common.api.internal;

public class E_2 {
}
