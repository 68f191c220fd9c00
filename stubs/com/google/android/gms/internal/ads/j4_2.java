// Stands in for Google Mobile Ads internal class j4_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

/** A signal source the SDK keeps. */
public class j4_2 extends SB {
}
