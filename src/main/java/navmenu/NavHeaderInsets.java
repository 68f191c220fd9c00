package navmenu;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.navigation.NavigationView;

/**
 * The parts of a NavigationView that take its window insets: the header container, the menu
 * view padded below the status bar and above the navigation bar, and the menu's default top
 * padding.
 */
public final class NavHeaderInsets {
    public final ViewGroup headerLayout;
    public final View menuView;
    public final boolean behindStatusBar;
    public int paddingTopDefault;

    public NavHeaderInsets(NavigationView navigationView) {
        View header = navigationView.getHeaderCount() > 0 ? navigationView.getHeaderView(0) : null;
        menuView = navigationView.getChildAt(0);
        headerLayout = header != null && header.getParent() instanceof ViewGroup ? (ViewGroup) header.getParent()
                : (ViewGroup) menuView;
        behindStatusBar = navigationView.isTopInsetScrimEnabled();
        paddingTopDefault = menuView.getPaddingTop();
    }
}
