package loader;

import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;

/** Glide's local-uri fetcher factory role: the fetcher that reads one content uri. */
public interface DbHelper {
    DataFetcher<?> createFetcher(Uri uri);
}
