// Stands in for Google Play services common API internal class p_2 (no service here); only the members the app calls.
package com.google.android.gms.common.api.internal;

public interface p_2 {
}
