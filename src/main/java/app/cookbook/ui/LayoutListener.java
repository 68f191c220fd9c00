/*
 * Global-layout listener whose kind selects the target type and the check run after each layout
 * pass. Kind 1 shows or hides a tip on the recipe edit screen from a height gap, and kind 2
 * recomputes a NavigationView's top and bottom inset scrims. Kinds 3 and 4 and the default keep
 * menu and spinner popups shown, or dismiss them once the anchor is gone. Kind 5 opens a spinner's
 * popup and then unregisters itself.
 */
package app.cookbook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

import fr.lornerix.R;
import fr.lornerix.RecipeEdit;

import java.util.ArrayList;
import java.util.Iterator;

import menu.CascadingMenuItem;
import menu.CascadingMenuPopup;
import menu.MenuPopupMenu;


import popup.ListPopup;
import popup.SpinnerPopup;
import popup.SpinnerView;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public LayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 0: {
                RecipeListFragment fragment = (RecipeListFragment) target;
                if ((fragment.searchQuery != null) && (!("".equals(fragment.searchQuery)))) {
                }
                break;
            }
            case 1: {
                RecipeEdit activity = (RecipeEdit) target;
                final View activityRootView = activity.findViewById(R.id.link_recipe_layout);
                if (activityRootView == null) {
                    break;
                }
                // Gap between the window's root view and this layout; for example, a root of 1900
                // and a layout of 1200 give 700.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                final View tipView = activity.findViewById(R.id.tip_layout);
                // Only a gap above 600 px in landscape hides the tip. Every other case shows it,
                // so the tip returns once the gap shrinks or the screen turns to portrait.
                if (heightDiff > 600) {
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        tipView.setVisibility(View.GONE);
                    } else {
                        tipView.setVisibility(View.VISIBLE);
                    }
                } else {
                    tipView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2: {
                NavigationView navigationView = (NavigationView) target;
                int[] location = new int[2];
                navigationView.getLocationOnScreen(location);
                // The top scrim is drawn only when the view sits at screen y 0 and its top scrim
                // is enabled.
                final boolean isTop = location[1] == 0;
                navigationView.setDrawTopInsetForeground(isTop && navigationView.isTopInsetScrimEnabled());

                Activity activity = null;
                // Walks the ContextWrapper chain to the first Activity. If none is found, the
                // bottom inset is left untouched.
                for (Context context = navigationView.getContext(); context instanceof ContextWrapper;
                     context = ((ContextWrapper) context).getBaseContext()) {
                    if ((context instanceof Activity)) {
                        activity = (Activity) context;
                        break;
                    }
                }

                if (activity == null) {
                    break;
                }

                // Real metrics include the system bars. The view reaches the screen bottom when
                // real height minus view height equals its y; for example, 2400 - 2300 == 100.
                android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                boolean edgeToEdge = metrics.heightPixels - navigationView.getHeight() == location[1];
                // A navigation bar colour with alpha 0 keeps the bottom scrim off.
                boolean hasTranslucentNavBar = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
                navigationView.setDrawBottomInsetForeground(edgeToEdge && hasTranslucentNavBar && navigationView.isBottomInsetScrimEnabled());
                break;
            }
            case 3:
                CascadingMenuPopup cascadingPopup = (CascadingMenuPopup) target;
                ArrayList<CascadingMenuItem> menuItems = cascadingPopup.showingMenus;
                // Does nothing while the popup is hidden, when it has no menus, or when the first
                // menu's window is modal.
                if (!cascadingPopup.isShowing() || menuItems.size() <= 0 || ((CascadingMenuItem) menuItems.get(0)).window.modal) {
                    return;
                }
                View anchor = cascadingPopup.shownAnchorView;
                // A missing or hidden anchor dismisses the whole cascade. Otherwise each open
                // menu's window is shown again after the layout change.
                if ((anchor == null) || (!anchor.isShown())) {
                    cascadingPopup.dismiss();
                    return;
                }
                Iterator<CascadingMenuItem> iterator = menuItems.iterator();
                while (iterator.hasNext()) {
                    ((CascadingMenuItem) iterator.next()).window.show();
                }
                break;
            case 4:
                MenuPopupMenu menuPopupMenu = (MenuPopupMenu) target;
                ListPopup listPopup = menuPopupMenu.popup;
                if (!menuPopupMenu.isShowing()) {
                    return;
                }
                // Modal popups are left alone. Others are dismissed or shown again under the same
                // anchor rule as kind 3.
                if (listPopup.modal) {
                    return;
                }
                View mFrozenAnchorView = menuPopupMenu.shownAnchorView;
                if ((mFrozenAnchorView == null) || (!mFrozenAnchorView.isShown())) {
                    menuPopupMenu.dismiss();
                } else {
                    menuPopupMenu.popup.show();
                }
                break;
            case 5: {
                SpinnerView spinnerView = (SpinnerView) target;
                // Opens the popup only if it is not already showing, passing the view's text
                // direction and alignment.
                if (!spinnerView.getInternalPopup().isShowing()) {
                    spinnerView.popup.show(spinnerView.getTextDirection(), spinnerView.getTextAlignment());
                }

                ViewTreeObserver vto = spinnerView.getViewTreeObserver();
                if (vto == null) {
                    return;
                }

                // Removing itself makes this a one-shot listener. If the observer is null, the
                // method returns before this line and the listener stays registered.
                vto.removeOnGlobalLayoutListener(this);
                break;
            }
            default: {
                SpinnerPopup popup = (SpinnerPopup) target;
                final View anchorView = popup.spinner;
                // getGlobalVisibleRect fills popup.visibleRect and returns false when no part of
                // the anchor is visible. In that case, or when the anchor is detached, the popup
                // is dismissed; otherwise its width is recomputed before it is shown.
                if (anchorView.isAttachedToWindow() && anchorView.getGlobalVisibleRect(popup.visibleRect)) {
                    popup.computeContentWidth();
                    popup.show();
                } else {
                    popup.dismiss();
                }
                break;
            }
        }
    }
}
