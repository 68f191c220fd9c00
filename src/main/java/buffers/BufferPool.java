package buffers;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Glide's pool of byte arrays, as the image readers take it.
 */
public interface BufferPool extends ArrayPool {
}
