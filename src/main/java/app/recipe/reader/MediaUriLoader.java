/*
 * Glide model loader for Uri models that the media store serves on API 29 and later. buildLoadData
 * pairs a URI-only cache key with a JsonParser fetcher. The fetcher receives the File and Uri
 * loaders that RecipeParser.build made for the same data class.
 */
package app.recipe.reader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

public final class MediaUriLoader implements ModelLoader {
    public final Context context;
    public final ModelLoader fileLoader;
    public final ModelLoader uriLoader;
    public final Class dataClass;

    public MediaUriLoader(Context context, ModelLoader fileLoader, ModelLoader uriLoader, Class dataClass) {
        // Only the application context is kept, so the loader does not hold a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        // The model is cast before the check, so a non-Uri model throws ClassCastException.
        return Build.VERSION.SDK_INT >= 29 && MediaStoreUtil.isMediaStoreUri(uri);
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        // The key ignores width, height and options, so every request for one URI shares a key.
        ObjectKey key = new ObjectKey(uri);
        Object shared = JsonParser.sharedState;
        JsonParser fetcher = new JsonParser(this.context, this.fileLoader, this.uriLoader, uri, width, height, options, this.dataClass);
        return new LoadData(key, fetcher);
    }
}
