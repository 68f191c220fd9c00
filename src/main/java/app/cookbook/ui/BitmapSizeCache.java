/*
 * LRU bitmap cache whose budget unit depends on kind: kinds 0 and 1 weigh each bitmap by its pixel
 * bytes.
 */
package app.cookbook.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapSizeCache extends LruCache<String, Bitmap> {
    public final int kind;

    public BitmapSizeCache(int maxSize, int kind) {
        super(maxSize);
        this.kind = kind;
    }

    // Size of a cached bitmap in bytes
    @Override
    protected int sizeOf(String key, Bitmap value) {
        switch(this.kind) {
            case 0:
                return value.getRowBytes() * value.getHeight();
            case 1:
                return value.getRowBytes() * value.getHeight();
            // Other kinds fall back to LruCache's count of one per entry, so maxSize becomes an
            // entry count.
            default:
                return super.sizeOf(key, value);
        }
    }
}
