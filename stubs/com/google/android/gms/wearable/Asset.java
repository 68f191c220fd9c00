// Stand-in for the Wear data layer's binary asset (e.g. a JPEG sent with a data item).
package com.google.android.gms.wearable;

public final class Asset {
    private final byte[] data;

    /** The asset's digest, file and Uri, when it was read from a parcel. */
    public final String digest;
    public final android.os.ParcelFileDescriptor fd;
    public final android.net.Uri uri;

    private Asset(byte[] data) {
        this(data, null, null, null);
    }

    public Asset(byte[] data, String digest, android.os.ParcelFileDescriptor fd, android.net.Uri uri) {
        this.data = data;
        this.digest = digest;
        this.fd = fd;
        this.uri = uri;
    }

    public static Asset createFromBytes(byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException("Asset data cannot be null");
        }
        return new Asset(data.clone());
    }

    public byte[] getData() {
        return data == null ? null : data.clone();
    }
}
