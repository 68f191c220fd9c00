// Stands in for Google Mobile Ads internal class L5_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class L5_2 {
}
