package app.snackbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.jo;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * A bar shown at the bottom of a parent view, one at a time, as the snackbar manager decides.
 * view holds the content layout as its only child. A duration of -2 keeps it until dismissed.
 */
public abstract class BaseTransientBar {
    public final Context context;
    public final ViewGroup targetParent;
    public final FrameLayout view;
    public int duration;
    public boolean hasAction;
    /** System-bar insets the bar keeps clear of (set by its window-insets listener). */
    public int extraBottomInset;
    public int extraLeftInset;
    public int extraRightInset;

    public final Callback managerCallback = new Callback() {
        @Override
        public void show() {
            if (view.getParent() == null) {
                targetParent.addView(view);
            }
            jo.j().onShown(managerCallback);
        }

        @Override
        public void dismiss(int event) {
            targetParent.removeView(view);
            jo.j().onDismissed(managerCallback);
        }
    };

    protected BaseTransientBar(Context context, ViewGroup parent, View content, SnackbarContentLayout contentViewCallback) {
        this.context = context;
        this.targetParent = parent;
        this.view = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM);
        this.view.setLayoutParams(params);
        this.view.addView(content);
    }

    /** Hands the bar to the manager with its timeout; the manager shows it when its turn comes. */
    public abstract void updateTimeout();

    public void show() {
        updateTimeout();
    }

    public void dispatchDismiss(int event) {
        jo.j().dismiss(managerCallback, event);
    }

    /** Applies the extra insets as the bar's margins. */
    public void updateMargins() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(extraLeftInset, 0, extraRightInset, extraBottomInset);
            view.requestLayout();
        }
    }
}
