package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Glide's fetcher of a local content Uri under its shrunk name: kind 1 opens an InputStream,
 * other kinds a ParcelFileDescriptor.
 */
public final class a_2 implements e_2 {
    private final DataFetcher fetcher;

    public a_2(ContentResolver resolver, Uri uri, int kind) {
        fetcher = kind == 1 ? new StreamLocalUriFetcher(resolver, uri) : new FileDescriptorLocalUriFetcher(resolver, uri);
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback callback) {
        fetcher.loadData(priority, callback);
    }

    @Override
    public void cleanup() {
        fetcher.cleanup();
    }

    @Override
    public void cancel() {
        fetcher.cancel();
    }

    @NonNull
    @Override
    public Class getDataClass() {
        return fetcher.getDataClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return fetcher.getDataSource();
    }
}
