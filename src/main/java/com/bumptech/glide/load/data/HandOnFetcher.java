package com.bumptech.glide.load.data;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/** The shrunk fetchers' common part: each hands every call on to the Glide fetcher it picked. */
abstract class HandOnFetcher implements e_2 {
    private final DataFetcher fetcher;

    HandOnFetcher(DataFetcher fetcher) {
        this.fetcher = fetcher;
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
