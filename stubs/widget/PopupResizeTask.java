// Stand-in for appcompat's ListPopupWindow resize task: makes the popup fill the available height when run.
package widget;

public final class PopupResizeTask implements Runnable {
    private final ListPopup popup;

    public PopupResizeTask(ListPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (popup.popup != null && popup.popup.isShowing()) {
            popup.popup.update(popup.popup.getWidth(), android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
