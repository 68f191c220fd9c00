package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Glide's fetcher of a local content Uri under its shrunk name: kind 1 opens an InputStream,
 * other kinds a ParcelFileDescriptor.
 */
public final class a_2 extends HandOnFetcher {
    public a_2(ContentResolver resolver, Uri uri, int kind) {
        super(kind == 1 ? new StreamLocalUriFetcher(resolver, uri) : new FileDescriptorLocalUriFetcher(resolver, uri));
    }
}
