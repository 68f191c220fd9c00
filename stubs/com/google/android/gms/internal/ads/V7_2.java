// Stands in for Google Mobile Ads internal class V7_2 (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

public class V7_2 {
}
