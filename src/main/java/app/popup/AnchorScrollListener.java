package app.popup;

import android.view.ViewTreeObserver;

/**
 * Moves a popup along with its anchor when the anchor's window scrolls.
 */
public final class AnchorScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    private final PopupController controller;

    public AnchorScrollListener(PopupController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollChanged() {
        controller.update();
    }
}
