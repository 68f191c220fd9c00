// Stand-in for the android-rteditor library (not served by Maven Central): the host screen handed to the editor.
package com.onegravity.rteditor.api;

import android.app.Activity;

public class RTProxyImpl implements RTProxy {
    public final Activity activity;

    public RTProxyImpl(Activity activity) {
        this.activity = activity;
    }
}
