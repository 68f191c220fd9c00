package R1;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import K1.B_2;

/**
 * Glide's lazy BitmapDrawable resource under its shrunk name: the drawable is made from the
 * bitmap resource when it is first asked for.
 */
public final class d_2 implements B_2<BitmapDrawable> {
    private final Resource<BitmapDrawable> resource;

    public d_2(Resources resources, B_2<Bitmap> bitmapResource) {
        resource = LazyBitmapDrawableResource.obtain(resources, bitmapResource);
    }

    @NonNull
    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return resource.getResourceClass();
    }

    @NonNull
    @Override
    public BitmapDrawable get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public void recycle() {
        resource.recycle();
    }
}
