/*
 * Static helpers over platform APIs: reading a profile picture Uri from a Bundle, registering
 * back-invoked callbacks at priority 0 or 1000000, and casting an object to a back callback.
 */
package app.crashreport;

import android.net.Uri;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract  class CompatHelper {

    public static Object getProfilePictureUri(Bundle bundle){
        return bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI",
                Uri.class);
    }

    public static void registerDefaultCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback)
    {
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }

    public static void registerCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback)
    {
        // A dispatcher gives back events to higher-priority callbacks first, so a callback
        // registered here outranks any registered at 0.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
    public  static OnBackInvokedCallback asBackCallback(Object callback){
        return ((OnBackInvokedCallback) callback);
    }
}
