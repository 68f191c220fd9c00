// Stands in for Google Mobile Ads internal class Nt (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

/** A signal upload client (no ads server here). */
public class Nt {
}
