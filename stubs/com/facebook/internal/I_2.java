// Stands in for the Facebook SDK's utility functions under their shrunk name (no Facebook service here).
package com.facebook.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import com.facebook.A_2;
import com.facebook.s_2;
import java.io.File;
import java.util.List;
import java.util.UUID;

public final class I_2 {
    private I_2() {
    }

    /** isNullOrEmpty. */
    public static boolean M(String text) {
        return text == null || text.length() == 0;
    }

    /** Whether data processing is restricted for this user: no Facebook settings here, so it is. */
    public static boolean K() {
        return true;
    }

    /** Checks that the app has the internet permission. */
    public static void Z() {
        Context context = s_2.a();
        if (context.checkCallingOrSelfPermission("android.permission.INTERNET") != 0) {
            throw new IllegalStateException("No internet permissions granted for the app.");
        }
    }

    /** Attaches the app's identity to a batch before it is sent. */
    public static void S(A_2 batch) {
    }

    /** The device's advertising identifiers: none are available here. */
    public static c_2 s(Context context) {
        return null;
    }

    /** A dialog URL: https://authority/path?params. */
    public static Uri b(String authority, String path, Bundle params) {
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(authority).path(path);
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    builder.appendQueryParameter(key, value.toString());
                }
            }
        }
        return builder.build();
    }

    /** The dialog authority. */
    public static String w() {
        return "m." + s_2.d();
    }

    public static H_2 l(UUID callId, Bitmap bitmap) {
        return new H_2(callId, bitmap, null);
    }

    public static H_2 m(UUID callId, Uri uri) {
        return new H_2(callId, null, uri);
    }

    /** Stores the attachments for the Facebook app to read: there is none here to read them. */
    public static void a(List<H_2> attachments) {
    }

    /** The folder of a call's attachments. */
    public static File r(UUID callId, boolean create) {
        File dir = new File(s_2.a().getCacheDir(), "com.facebook.NativeAppCallAttachmentStore.files/" + callId);
        if (create) {
            dir.mkdirs();
        }
        return dir;
    }
}
