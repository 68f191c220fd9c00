package app.drag;

import androidx.customview.widget.ViewDragHelper;

/**
 * A view drag helper's settling step.
 */
public final class DragHelper {
    private final ViewDragHelper helper;

    public DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    /** Moves the settling view one step; false once it has come to rest. */
    public boolean continueSettling() {
        return helper != null && helper.continueSettling(true);
    }
}
