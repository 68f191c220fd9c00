package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

/**
 * AppCompat's shared drawable manager; its resource loader hands on to AppCompatDrawableManager.
 */
public final class DrawableManager {
    private static DrawableManager instance;

    public final ResourceLoader resourceLoader = new ResourceLoader();

    public static synchronized DrawableManager getInstance() {
        if (instance == null) {
            instance = new DrawableManager();
        }
        return instance;
    }

    public static final class ResourceLoader {
        /** The drawable of resId, tinted as AppCompat tints it; failIfNotKnown is AppCompat's own. */
        public Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
            return AppCompatDrawableManager.get().getDrawable(context, resId);
        }
    }
}
