package actionmode;

import androidx.appcompat.view.ActionMode;

/**
 * The callback of an AppCompat action mode (contextual action bar).
 */
public interface MenuItemListener extends ActionMode.Callback {
}
