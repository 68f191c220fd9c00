// Stands in for Google Mobile Ads internal class KF (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

import android.media.MediaCodec;

/** One queued codec input buffer: index (a), size (b), crypto info (c), time in us (d), flags (e). */
public class KF {
    public int a;
    public int b;
    public final MediaCodec.CryptoInfo c = new MediaCodec.CryptoInfo();
    public long d;
    public int e;
}
