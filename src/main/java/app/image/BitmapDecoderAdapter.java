/*
 * Wraps a ByteBuffer or an InputStream so it can be checked and decoded as an image. The handles
 * method asks the header parsers held by the FacebookLoginCallback for the image type and accepts
 * the source only when that type is ANIMATED_WEBP. The decode method builds an ImageDecoder source
 * and passes it, together with the target size and options, to FacebookLoginCallback.decodeBitmap.
 */
package app.image;

import app.decode.DecodeOptions;
import app.decode.SourceDecoder;

import app.work.AppWorkScheduler;

import app.resource.CachedResource;

import app.login.FacebookLoginCallback;

import app.recycle.ArrayRecycler;

import app.support.StreamBuffers;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class BitmapDecoderAdapter implements SourceDecoder {
    /**
     * Selects how obj is cast in both methods: 0 means obj is a ByteBuffer, and any other value
     * means an InputStream.
     */
    public final int typeIndex;
    public final FacebookLoginCallback parser;

    public BitmapDecoderAdapter(FacebookLoginCallback facebookLoginCallback, int type) {
    this.typeIndex = type;
    this.parser = facebookLoginCallback;
    }

    @Override
    public final CachedResource decode(Object obj, int width, int height, DecodeOptions options) throws IOException {
    switch (typeIndex) {
    case 0:
        ByteBuffer source = (ByteBuffer) obj;
        return FacebookLoginCallback.decodeBitmap(ImageDecoder.createSource(source), width, height, options);
    default:
        InputStream stream = (InputStream) obj;
        // An InputStream is first read into a ByteBuffer by StreamBuffers.toByteBuffer, so decode
        // handles both kinds through the same ByteBuffer-based ImageDecoder source.
        return FacebookLoginCallback.decodeBitmap(ImageDecoder.createSource(StreamBuffers.toByteBuffer(stream)), width, height, options);
    }
    }

    @Override
    public final boolean handles(Object obj, DecodeOptions options) throws IOException {
    switch (typeIndex) {
    case 0:
        return AppWorkScheduler.getType((ArrayList) parser.parsers, (ByteBuffer) obj) == ImageHeaderParser$ImageType.ANIMATED_WEBP;
    default:
        InputStream source = (InputStream) obj;
        FacebookLoginCallback callback = parser;
        return AppWorkScheduler.getTypeFromStream((ArrayList) callback.parsers, source, (ArrayRecycler) callback.arrayRecycler) == ImageHeaderParser$ImageType.ANIMATED_WEBP;
    }
    }
}
