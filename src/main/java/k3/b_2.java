package k3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** The image of the last recipe the watch received, as NotificationUpdateService caches it. */
public final class b_2 {

    private b_2() {
    }

    /** The cached image, or null when the last recipe came without one. */
    public static Bitmap o(Context context) {
        File file = new File(context.getCacheDir(), "lastrecipeimage.jpg");
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getPath());
    }
}
