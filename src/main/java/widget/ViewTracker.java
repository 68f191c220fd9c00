package widget;

import android.view.View;

/**
 * An accessibility action on a view: true when it was performed.
 */
public interface ViewTracker {
    boolean applySwipeDismiss(View view);
}
