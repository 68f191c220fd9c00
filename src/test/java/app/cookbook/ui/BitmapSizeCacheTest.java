package app.cookbook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapSizeCacheTest {

    /** The recipe cards' image cache is bounded by bitmap bytes, so the oldest image goes first. */
    @Test
    public void evictsByByteSize() {
        Bitmap first = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        int bytes = first.getRowBytes() * first.getHeight();
        BitmapSizeCache cache = new BitmapSizeCache(bytes + bytes / 2, 0);

        cache.put("a", first);
        assertEquals(bytes, cache.size());
        cache.put("b", second);

        assertNull(cache.get("a"));
        assertNotNull(cache.get("b"));
        assertEquals(bytes, cache.size());
    }
}
