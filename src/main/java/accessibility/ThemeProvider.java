package accessibility;

import dialog.DismissListener;

/**
 * A preference change handled by onDismiss with the new value, then stored.
 */
public interface ThemeProvider extends DismissListener {
}
