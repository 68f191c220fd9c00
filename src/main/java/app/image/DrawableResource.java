/*
 * Holds a decoded Drawable as a cached resource that can report its size, prepare its bitmap for
 * drawing, hand out instances and free its memory. When sizeKind is 0 the drawable is treated as a
 * plain drawable. Any other value means it is an AnimatedDrawable whose FrameLoader and
 * FrameDecoder own bitmaps, arrays and pending frame targets. The release method returns those to
 * their recyclers and clears the targets.
 */
package app.image;

import app.resource.CachedResource;
import app.resource.Preparable;

import app.recycle.ArrayRecycler;
import app.recycle.BitmapRecycler;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.m_2;

import app.anim.AnimatedDrawable;
import app.anim.FrameLoader;
import app.anim.FrameTarget;
import app.frames.FrameDecoder;
import app.support.ArgumentChecks;

import app.media.ImageDirectoryChangeListener;

public final class DrawableResource implements CachedResource, Preparable {
	public final Drawable drawable;
	/**
	 * The release and getSize methods treat 0 as plain and every other value as animated. The
	 * initialize method instead tests for 1 and sends all other values down its generic path.
	 */
	public final int sizeKind;

	public DrawableResource(Drawable drawable, int sizeKind) {
	this.sizeKind = sizeKind;
	ArgumentChecks.checkNotNull(drawable, "Argument must not be null");
	this.drawable = drawable;
	}

	@Override
	public final void release() {
	switch (sizeKind) {
	case 0:
		return;
	default:
		// The animation is stopped and marked recycled before its buffers are returned, so the
		// drawable does not keep drawing from memory that is being handed back.
		AnimatedDrawable animatedDrawable = (AnimatedDrawable)drawable;
		animatedDrawable.stop();
		animatedDrawable.recycled = true;
		FrameLoader frameLoader = (FrameLoader) animatedDrawable.state.frameLoader;
		m_2 requestManager = frameLoader.requestManager;
		frameLoader.callbacks.clear();
		Bitmap bitmap = frameLoader.firstFrame;
		if (bitmap != null) {
		frameLoader.bitmapRecycler.recycle(bitmap);
		frameLoader.firstFrame = null;
		}
		frameLoader.running = false;
		FrameTarget currentTarget = frameLoader.currentTarget;
		if (currentTarget != null) {
		// Each non-null frame target is passed to the request manager's i method, and its field is
		// nulled so it is handled only once.
		requestManager.i(currentTarget);
		frameLoader.currentTarget = null;
		}
		FrameTarget nextTarget = frameLoader.nextTarget;
		if (nextTarget != null) {
		requestManager.i(nextTarget);
		frameLoader.nextTarget = null;
		}
		FrameTarget pendingTarget = frameLoader.pendingTarget;
		if (pendingTarget != null) {
		requestManager.i(pendingTarget);
		frameLoader.pendingTarget = null;
		}
		FrameDecoder decoder = frameLoader.decoder;
		ImageDirectoryChangeListener provider = decoder.provider;
		// Each decoder array goes back to the provider's arrayRecycler only when both the array
		// and that recycler are non-null. A missing recycler leaves the array to the garbage
		// collector.
		decoder.header = null;
		byte[] blockData = decoder.blockData;
		if (blockData != null) {
		ArrayRecycler blockRecycler = (ArrayRecycler)provider.arrayRecycler;
		if (blockRecycler != null) {
			blockRecycler.recycle(blockData);
		}
		}
		int[] pixelData = decoder.pixelData;
		if (pixelData != null) {
		ArrayRecycler pixelRecycler = (ArrayRecycler)provider.arrayRecycler;
		if (pixelRecycler != null) {
			pixelRecycler.recycle(pixelData);
		}
		}
		Bitmap previousBitmap = decoder.previousBitmap;
		if (previousBitmap != null) {
		((BitmapRecycler)provider.bitmapRecycler).recycle(previousBitmap);
		}
		decoder.previousBitmap = null;
		decoder.rawData = null;
		decoder.scratchState = null;
		byte[] frameBytes = decoder.frameBytes;
		if (frameBytes != null) {
		ArrayRecycler frameRecycler = (ArrayRecycler)provider.arrayRecycler;
		if (frameRecycler != null) {
			frameRecycler.recycle(frameBytes);
		}
		}
		frameLoader.cleared = true;
		return;
	}
	}

	@Override
	public final Class getResourceClass() {
	switch (sizeKind) {
	case 0:
		return drawable.getClass();
	default:
		return AnimatedDrawable.class;
	}
	}

	@Override
	public final int getSize() {
	switch (sizeKind) {
	case 0:
		Drawable drawable = this.drawable;
		// The size is estimated at 4 bytes per pixel. For example, a 100 by 50 drawable gives
		// 20000. A missing intrinsic size of -1 paired with a positive side gives a negative
		// product, and the max then turns that into 1.
		return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
	default:
		AnimatedDrawable animatedDrawable = (AnimatedDrawable)this.drawable;
		FrameLoader frameLoader = (FrameLoader) animatedDrawable.state.frameLoader;
		FrameDecoder decoder = frameLoader.decoder;
		// The size is the sum of the pixel array at 4 bytes per int, the first frame size, the
		// block array length and the raw buffer limit. All of these are read from the live
		// decoder.
		return ((decoder.pixelData.length * 4) + frameLoader.firstFrameSize + decoder.blockData.length) + decoder.rawData.limit();
	}
	}

	@Override
	public final void initialize() {
	switch (sizeKind) {
	// Calling prepareToDraw lets the first frame's bitmap be readied before it is first drawn.
	case 1:
		AnimatedDrawable animatedDrawable = (AnimatedDrawable)drawable;
		((FrameLoader) animatedDrawable.state.frameLoader).firstFrame.prepareToDraw();
		return;
	default:
		Drawable drawable = this.drawable;
		if (drawable instanceof BitmapDrawable) {
		((BitmapDrawable)drawable).getBitmap().prepareToDraw();
		return;
		} else if (drawable instanceof AnimatedDrawable) {
		((FrameLoader) ((AnimatedDrawable)drawable).state.frameLoader).firstFrame.prepareToDraw();
		return;
		} else {
		return;
		}
	}
	}

	@Override
	public final Object get() {
	Drawable drawable = this.drawable;
	// When a constant state exists, each call returns a new Drawable built from it, so callers do
	// not share one mutable drawable. Otherwise the same instance is returned every time.
	Drawable.ConstantState constantState = drawable.getConstantState();
	if (constantState == null) {
		return drawable;
	} else {
		return constantState.newDrawable();
	}
	}

	private final void clearInternal() {
	}
}
