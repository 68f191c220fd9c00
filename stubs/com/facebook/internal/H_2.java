// Stands in for a Facebook native-app-call attachment (its content URL d) under its shrunk name.
package com.facebook.internal;

import android.graphics.Bitmap;
import android.net.Uri;
import java.util.UUID;

public class H_2 {
    public final UUID callId;
    public final Bitmap bitmap;
    public final Uri uri;
    /** The attachment's content URL. */
    public final String d;

    public H_2(UUID callId, Bitmap bitmap, Uri uri) {
        this.callId = callId;
        this.bitmap = bitmap;
        this.uri = uri;
        this.d = "content://com.facebook.app.FacebookContentProvider/" + callId + "/" + UUID.randomUUID();
    }
}
