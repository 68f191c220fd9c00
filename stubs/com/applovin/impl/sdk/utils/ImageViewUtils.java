// Stands in for AppLovin SDK ImageViewUtils (no service here); only the members the app calls.
package com.applovin.impl.sdk.utils;

public class ImageViewUtils {

    /** Loads an image into the view. */
    public static void e(String url, com.applovin.impl.sdk.k_2 sdk, android.widget.ImageView view, android.net.Uri uri) {
        if (view != null && uri != null) {
            view.setImageURI(uri);
        }
    }
}
