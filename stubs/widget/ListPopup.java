// Stand-in for appcompat's ListPopupWindow internals that its touch interceptor reads (the window, its handler and resize task).
package widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

public final class ListPopup {
    public PopupWindow popup;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PopupResizeTask resizeTask = new PopupResizeTask(this);
}
