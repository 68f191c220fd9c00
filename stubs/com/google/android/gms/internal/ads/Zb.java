// Stands in for Google Mobile Ads internal class Zb (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public interface Zb {
}

