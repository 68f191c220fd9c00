package com.google.android.material.appbar;

import androidx.core.view.WindowInsetsCompat;

/** Hands window insets to AppBarLayout's own (package-private) insets handling. */
public final class AppBarInsets {
    private AppBarInsets() {
    }

    public static WindowInsetsCompat apply(AppBarLayout appBar, WindowInsetsCompat insets) {
        return appBar.onWindowInsetChanged(insets);
    }
}
