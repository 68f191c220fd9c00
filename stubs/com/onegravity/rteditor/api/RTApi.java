// Stand-in for the android-rteditor library (not served by Maven Central): the context, host and media store of an editor.
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTApi {
    public final Context context;
    public final RTProxy proxy;
    public final RTMediaFactory mediaFactory;

    public RTApi(Context context, RTProxy proxy, RTMediaFactory mediaFactory) {
        this.context = context;
        this.proxy = proxy;
        this.mediaFactory = mediaFactory;
    }
}
