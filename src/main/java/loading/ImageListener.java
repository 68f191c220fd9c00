package loading;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.e_2;

/**
 * Glide's factory of asset fetchers.
 */
public interface ImageListener {
    e_2 createFetcher(AssetManager assetManager, String assetPath);
}
