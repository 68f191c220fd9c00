// Stands in for Google Mobile Ads AdOverlayInfoParcel (no service here); only the members the app calls.
package com.google.android.gms.ads.internal.overlay;

public class AdOverlayInfoParcel {
}
