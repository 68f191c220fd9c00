package com.bumptech.glide.load.data;

import buffers.BufferPool;

import image.BufferedImageStream;

import java.io.InputStream;

/**
 * Glide's rewinder of an image input stream under its shrunk name: b buffers the stream and is
 * marked so that up to 5 MB can be read again from the start.
 */
public final class h_2 {
    public final BufferedImageStream b;

    public h_2(InputStream in, BufferPool pool) {
        b = new BufferedImageStream(in, pool);
        b.mark(5242880);
    }
}
