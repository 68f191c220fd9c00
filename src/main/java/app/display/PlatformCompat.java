/*
 * Static wrappers for Android calls added in API 28, covering ImageDecoder, view shadow and
 * accessibility, audio, PrecomputedText and cutout layout, so callers reach them through one
 * class.
 */
package app.display;

import android.graphics.ImageDecoder;
import android.media.AudioManager;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.View;
import android.view.WindowManager;

import fr.lornerix.utils.richeditor.RichEditorToolbar;

public abstract class PlatformCompat {
    public static void checkImageSource(Object source) {
        // The cast is the whole check: any other type throws ClassCastException.
        ImageDecoder.Source imageSource = (ImageDecoder.Source) source;
    }

    public static void setSoftwareAllocator(ImageDecoder imageDecoder) {
        // Allocator 1 is ImageDecoder.ALLOCATOR_SOFTWARE; the 3 below is ALLOCATOR_HARDWARE.
        imageDecoder.setAllocator(1);
    }

    public static void setHardwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(3);
    }

    public static void resetSpotShadowColor(RichEditorToolbar richEditorToolbar) {
        // Color 0 is fully transparent, so no shadow tint shows; the ambient wrapper below does
        // the same.
        richEditorToolbar.setOutlineSpotShadowColor(0);
    }

    public static void resetAmbientShadowColor(RichEditorToolbar richEditorToolbar) {
        richEditorToolbar.setOutlineAmbientShadowColor(0);
    }

    public static void setDefaultMemoryPolicy(ImageDecoder imageDecoder) {
        // Passes 0, which ImageDecoder defines as MEMORY_POLICY_LOW_RAM.
        imageDecoder.setMemorySizePolicy(0);
    }

    public static void setAccessibilityHeading(View view) {
        view.setAccessibilityHeading(true);
    }

    public static int getMinMusicVolume(AudioManager audioManager) {
        // Stream 3 is AudioManager.STREAM_MUSIC.
        return audioManager.getStreamMinVolume(3);
    }

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }
}
