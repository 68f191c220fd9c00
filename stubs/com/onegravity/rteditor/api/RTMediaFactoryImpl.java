// Stand-in for the android-rteditor library (not served by Maven Central): the media store handed to the editor.
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTMediaFactoryImpl implements RTMediaFactory {
    public final Context context;

    public RTMediaFactoryImpl(Context context) {
        this.context = context;
    }
}
