// Stands in for material's SideSheetBehavior (not in material 1.6.0, the newest that aapt v1 links): its sheet geometry.
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SideSheetBehavior extends CoordinatorLayout.Behavior<View> {
    /** Child width, parent width, child edge margin and inner margin, in pixels. */
    public int l, m, n, o;
}
