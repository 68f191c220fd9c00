package com.google.android.material.bottomsheet;

import androidx.customview.widget.ViewDragHelper;

/**
 * The bottom sheet behaviour's drag helper and internal state change, for its settling step.
 */
public final class SheetAccess {
    private SheetAccess() {
    }

    public static ViewDragHelper viewDragHelper(BottomSheetBehavior<?> behavior) {
        return behavior.viewDragHelper;
    }

    public static void setStateInternal(BottomSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }
}
