package widget;

import androidx.core.content.res.ResourcesCompat;

/**
 * Callback of an asynchronous font load (androidx ResourcesCompat.FontCallback).
 */
public abstract class FontCallback extends ResourcesCompat.FontCallback {
}
