package V4;

import android.net.Uri;

import com.bumptech.glide.load.data.e_2;

/**
 * Glide's factory of a local-Uri fetcher, under its shrunk name.
 */
public interface C_2 {
    e_2 m(Uri uri);
}
