/*
 * Finds a host view, inflates a message layout and works out how long the bar stays up. make walks
 * up from the given view to a CoordinatorLayout, the window's content FrameLayout, or else the
 * outermost FrameLayout it passed. It picks one of two layouts depending on whether both theme
 * attributes resolve, then sets a fixed message and an indefinite duration. updateTimeout turns
 * duration into a timeout, adjusted for accessibility, and records it on the shared manager while
 * holding that manager's lock.
 */
package app.snackbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.ads.jo;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class Snackbar extends BaseTransientBar {

    /**
     * Read in make by index: index 0 and index 1 give the two style ids that decide which layout
     * is inflated.
     */
    public static final int[] THEME_ATTRS = {2130969913, 2130969915};

    public final AccessibilityManager accessibilityManager;
    /**
     * Read only in updateTimeout, where it adds FLAG_CONTENT_CONTROLS from API Q on and allows the
     * -2 timeout before Q.
     */
    public boolean touchExplorationEnabled;

    public Snackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout view) {
        super(context, parent, content, view);
        accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public static Snackbar make(View view) {
        final CharSequence text = view.getResources().getText(2131886438);
        ViewGroup parent = null;
        View v = view;
        do {
            if (v instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                parent = (ViewGroup) v;
                break;
            } else if (v instanceof FrameLayout) {
                if (v.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    parent = (ViewGroup) v;
                    break;
                }
                // An ordinary FrameLayout is kept only as a fallback; the walk goes on, so a
                // higher CoordinatorLayout, content view or outer FrameLayout replaces it.
                parent = (ViewGroup) v;
            }
            final ViewParent tmp = v.getParent();
            v = tmp instanceof View ? (View) tmp : null;
        } while (v != null);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final TypedArray a = context.obtainStyledAttributes(THEME_ATTRS);
        final int snackbarStyleResId = a.getResourceId(0, -1);
        final int snackbarButtonStyleResId = a.getResourceId(1, -1);
        a.recycle();
        // getResourceId returns -1 for an unset attribute; only when both resolve is the first
        // layout used.
        final SnackbarContentLayout content = ((snackbarStyleResId != -1) && (snackbarButtonStyleResId != -1)) ? (SnackbarContentLayout) inflater.inflate(2131493043, parent, false) : (SnackbarContentLayout) inflater.inflate(2131492932, parent, false);
        final Snackbar snackbar = new Snackbar(context, parent, content, content);
        ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setText(text);
        // Shown until dismissed
        snackbar.duration = -2;
        return snackbar;
    }

    @Override
    public final void updateTimeout() {
        final jo manager = jo.j();
        int timeout = -2;
        final int duration = this.duration;
        // An indefinite duration of -2 passes through unchanged on every API level.
        if (duration == -2) {
            timeout = -2;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API Q the accessibility service may return a longer time set in accessibility
            // settings.
            timeout = accessibilityManager.getRecommendedTimeoutMillis(duration, (touchExplorationEnabled ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0) | AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
        } else if (!touchExplorationEnabled || !accessibilityManager.isTouchExplorationEnabled()) {
            timeout = duration;
        }
        final Callback callback = this.managerCallback;
        synchronized (manager.b) {
            if (!manager.l(callback)) {
                // Not the current bar: update or replace the queued one
                final TimeoutRecord next = (TimeoutRecord) manager.e;
                // A record whose weak reference no longer yields this callback is replaced by a
                // new one.
                if (next != null && next.callbackRef.get() == callback) {
                    ((TimeoutRecord) manager.e).duration = timeout;
                } else {
                    manager.e = new TimeoutRecord(timeout, callback);
                }
                final TimeoutRecord current = (TimeoutRecord) manager.d;
                if (current != null && manager.f(current, 4)) {
                    return;
                }
                manager.d = null;
                manager.r();
                return;
            }
            // Already the current bar: restart its timeout
            final TimeoutRecord current = (TimeoutRecord) manager.d;
            current.duration = timeout;
            ((Handler) manager.c).removeCallbacksAndMessages(current);
            manager.p((TimeoutRecord) manager.d);
        }
    }
}
