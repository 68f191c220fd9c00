package com.facebook.appevents;

import androidx.appcompat.app.ActionBar;

/**
 * AppCompat's action bar under the shrunk name R8 gave it in this package: r selects a
 * navigation item (tab).
 */
public final class j {
    public final ActionBar actionBar;

    public j(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void r(int position) {
        actionBar.setSelectedNavigationItem(position);
    }
}
