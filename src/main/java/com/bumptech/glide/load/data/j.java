package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

/**
 * Glide's fetcher of an app asset under its shrunk name: kind 0 opens an InputStream, other kinds
 * a ParcelFileDescriptor.
 */
public final class j extends HandOnFetcher {
    public j(AssetManager assetManager, String assetPath, int kind) {
        super(kind == 0 ? new StreamAssetPathFetcher(assetManager, assetPath)
                : new FileDescriptorAssetPathFetcher(assetManager, assetPath));
    }
}
