// Stands in for Facebook Audience Network's loader of its dynamically loaded ad code: none is loaded here, so its media API shows nothing.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;
import com.facebook.ads.MediaView;

public final class DynamicLoaderFactory {
    public interface MediaViewApi {
        void initialize(MediaView.ConstructorParams params, MediaView mediaView);
    }

    public interface DynamicLoader {
        MediaViewApi createMediaViewApi();
    }

    private DynamicLoaderFactory() {
    }

    public static DynamicLoader makeLoader(Context context) {
        return () -> (params, mediaView) -> {
        };
    }
}
