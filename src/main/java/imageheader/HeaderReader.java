package imageheader;

import buffers.BufferPool;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Reads an image's type and orientation with Glide's header parsers.
 */
public final class HeaderReader {
    private HeaderReader() {
    }

    public static int readOrientation(List parsers, InputStream stream, BufferPool pool) throws IOException {
        return ImageHeaderParserUtils.getOrientation((List<ImageHeaderParser>) parsers, stream, pool);
    }

    public static ImageHeaderParser.ImageType readType(List parsers, InputStream stream, BufferPool pool)
            throws IOException {
        return ImageHeaderParserUtils.getType((List<ImageHeaderParser>) parsers, stream, pool);
    }
}
