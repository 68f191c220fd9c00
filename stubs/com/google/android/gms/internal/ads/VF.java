// Stands in for Google Mobile Ads internal class VF (no service here); only the members the app calls.
package com.google.android.gms.internal.ads;

import android.media.MediaCodecInfo;

/** A media codec list (the SDK's codec lookup). */
public interface VF {
    boolean b(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    MediaCodecInfo c(int index);

    boolean i(String feature, MediaCodecInfo.CodecCapabilities capabilities);

    /** Whether secure decoders are listed apart. */
    boolean j();

    /** The number of codecs. */
    int zza();
}
