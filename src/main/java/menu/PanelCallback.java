package menu;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * An AppCompat menu callback whose menu-mode change is handled by onMenuPrepared.
 */
public interface PanelCallback extends MenuBuilder.Callback {
    void onMenuPrepared(MenuBuilder menu);

    @Override
    default void onMenuModeChange(MenuBuilder menu) {
        onMenuPrepared(menu);
    }
}
