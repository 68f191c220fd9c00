package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/** Glide's image reader role (Downsampler): orientation, decode, buffer limit and type of one image stream. */
public interface StreamImageReader {
    int d() throws IOException;

    Bitmap h(BitmapFactory.Options options) throws IOException;

    void k();

    ImageHeaderParser.ImageType l() throws IOException;
}
