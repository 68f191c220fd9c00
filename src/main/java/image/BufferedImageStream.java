package image;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

/**
 * Glide's buffered image stream that can be rewound to its mark for each header read.
 */
public class BufferedImageStream extends RecyclableBufferedInputStream {
    public BufferedImageStream(InputStream in, ArrayPool pool) {
        super(in, pool);
    }
}
