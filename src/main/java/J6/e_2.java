package J6;

import androidx.core.content.res.ResourcesCompat;

/**
 * A font load under its shrunk name: b = the callback that gets the typeface, null once the
 * requester has gone.
 */
public final class e_2 {
    public ResourcesCompat.FontCallback b;

    public e_2(ResourcesCompat.FontCallback callback) {
        this.b = callback;
    }
}
