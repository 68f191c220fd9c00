package compat;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The part of AppCompat's activity delegate (AppCompatDelegateImpl) that its action-menu presenter
 * callback reaches: the activity's window, and closing the action menu once, telling the window
 * callback that the support action bar's panel closed.
 */
public final class CompatDelegate {
    public final Window window;
    private boolean closingActionMenu;

    public CompatDelegate(Window window) {
        this.window = window;
    }

    public void closeActionMenu(MenuBuilder menu) {
        if (closingActionMenu) {
            return;
        }
        closingActionMenu = true;
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            // 108 is the support action bar window feature.
            callback.onPanelClosed(108, menu);
        }
        closingActionMenu = false;
    }
}
