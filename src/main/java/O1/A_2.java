package O1;

import android.net.Uri;

import V4.C_2;

import com.bumptech.glide.load.data.e_2;

/**
 * Glide's loader of local content Uris under its shrunk name: the fetcher comes from the
 * factory.
 */
public final class A_2 implements p_2 {
    private final C_2 factory;

    public A_2(C_2 factory) {
        this.factory = factory;
    }

    public e_2 fetcher(Uri uri) {
        return factory.m(uri);
    }
}
