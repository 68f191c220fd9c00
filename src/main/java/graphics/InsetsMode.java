package graphics;

import androidx.core.graphics.Insets;

/**
 * Inset values with a meaning of their own.
 */
public final class InsetsMode {
    /** No inset on any side. */
    public static final Insets NONE = Insets.NONE;

    private InsetsMode() {
    }
}
