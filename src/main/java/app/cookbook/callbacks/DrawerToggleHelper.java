/*
 * Keeps an action-bar DrawerArrowDrawable and its content description in step with the start
 * drawer of a DrawerLayout. Slide events move the arrow's progress, open and close events pin it
 * to 1 or 0 and swap the description, and syncState rebuilds both from the drawer's current state
 * and installs the drawable through the activity's drawer-toggle delegate.
 */
package app.cookbook.callbacks;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import fr.lornerix.activity.MainActivity;

public final class DrawerToggleHelper implements DrawerLayout.DrawerListener {
    /**
     * Supplies the themed context for the arrow and receives the indicator and description
     * updates.
     */
    public final ActionBarDrawerToggle.Delegate dispatcher;
    public final DrawerArrowDrawable arrowDrawable;
    public final DrawerLayout drawerLayout;
    /**
     * Resource shown while the drawer is closed; drawerClosedRes is shown while it is open.
     */
    public final int drawerOpenedRes;
    public final int drawerClosedRes;
    public boolean warningShown = false;

    public DrawerToggleHelper(MainActivity activity, DrawerLayout drawerLayout) {
        this.dispatcher = activity.getDrawerToggleDelegate();
        this.drawerOpenedRes = 2131886328;
        this.drawerClosedRes = 2131886327;
        this.drawerLayout = drawerLayout;
        this.arrowDrawable = new DrawerArrowDrawable(dispatcher.getActionBarThemedContext());
        dispatcher.getThemeUpIndicator();
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // Clamps the offset to 0..1, so for example 1.3 becomes 1.0 and -0.2 becomes 0.0.
        float newGlyphOffset = Math.min(1.0F, Math.max(0.0F, slideOffset));
        setPosition(newGlyphOffset);
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        setPosition(1.0F);
        int contentDescRes = this.drawerClosedRes;
        dispatcher.setActionBarDescription(contentDescRes);
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        this.setPosition(0.0F);
        int contentDescRes = drawerOpenedRes;
        dispatcher.setActionBarDescription(contentDescRes);
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        // The arrow follows the slide offset only; the drag state changes nothing.
    }

    public final void setPosition(float position) {
        DrawerArrowDrawable arrow = this.arrowDrawable;
        // Mirroring changes only at the exact ends, so during a slide the arrow keeps the
        // orientation of the last fully open or closed state.
        if (position == 1.0F) {
            arrow.setVerticalMirror(true);
        } else if (position == 0.0F) {
            arrow.setVerticalMirror(false);
        }

        arrow.setProgress(position);
    }

    public final void syncState() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            setPosition(1.0F);
        } else {
            setPosition(0.0F);
        }

        // Open drawer uses drawerClosedRes, closed uses drawerOpenedRes, matching onDrawerOpened
        // and onDrawerClosed.
        int contentDescRes = drawerLayout.isDrawerOpen(GravityCompat.START) ? drawerClosedRes : drawerOpenedRes;
        // The warning is logged at most once per helper, even if syncState runs repeatedly.
        if (!warningShown) {
            if (!dispatcher.isNavigationVisible()) {
                Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                warningShown = true;
            }
        }

        dispatcher.setActionBarUpIndicator(arrowDrawable, contentDescRes);
    }

}
