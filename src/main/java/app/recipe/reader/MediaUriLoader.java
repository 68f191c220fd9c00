package app.recipe.reader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import imaging.ImageLoader;
import imaging.LoadResult;

import keys.UriKey;

import options.LoadOptions;

public final class MediaUriLoader implements ImageLoader {
    public final Context context;
    public final ImageLoader fileLoader;
    public final ImageLoader uriLoader;
    public final Class dataClass;

    public MediaUriLoader(Context context, ImageLoader fileLoader, ImageLoader uriLoader, Class dataClass) {
        // Keeps the application context rather than the passed one, so the loader does not hold an
        // Activity alive.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        // Handles a model only on API 29 and above; the model must be a Uri.
        return Build.VERSION.SDK_INT >= 29 && com.bumptech.glide.e_2.j(uri);
    }

    @Override
    public final LoadResult buildLoadData(Object model, int width, int height, LoadOptions options) {
        Uri uri = (Uri) model;
        UriKey key = new UriKey(uri);
        Object shared = JsonParser.sharedState;
        JsonParser fetcher = new JsonParser(this.context, this.fileLoader, this.uriLoader, uri, width, height, options, this.dataClass);
        return new LoadResult(key, fetcher);
    }
}
