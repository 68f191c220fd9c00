package actionbar;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar action bar's link to its window: the window callback its menu events go to and the
 * toolbar it decorates.
 */
public final class WindowCallbackWrapper {
    public final Window.Callback windowCallback;
    public final DecorToolbar decorToolbar;

    public WindowCallbackWrapper(Window.Callback windowCallback, Toolbar toolbar) {
        this.windowCallback = windowCallback;
        this.decorToolbar = new DecorToolbar(toolbar);
    }

    public static final class DecorToolbar {
        public final Toolbar toolbar;

        public DecorToolbar(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }
}
