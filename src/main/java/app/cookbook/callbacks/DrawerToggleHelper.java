package app.cookbook.callbacks;

import android.util.Log;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import fr.lornerix.activity.MainActivity;

public final class DrawerToggleHelper implements r0.c_2 {
    public final p1.j dispatcher;
    public final k.f_2 arrowDrawable;
    public final DrawerLayout drawerLayout;
    public final int drawerOpenedRes;
    public final int drawerClosedRes;
    public boolean warningShown = false;

    public DrawerToggleHelper(MainActivity activity, DrawerLayout drawerLayout) {
        i.x_2 actionBar = (i.x_2) activity.A();
        this.dispatcher = new p1.j(27, actionBar);
        this.drawerOpenedRes = 2131886328;
        this.drawerClosedRes = 2131886327;
        this.drawerLayout = drawerLayout;
        this.arrowDrawable = new k.f_2(((i.x_2) dispatcher.b).D());
        dispatcher.s();
    }

    @Override
    public final void a(float slideOffset) {
        float newGlyphOffset = Math.min(1.0F, Math.max(0.0F, slideOffset));
        setPosition(newGlyphOffset);
    }

    @Override
    public final void b(View drawerView) {
        setPosition(1.0F);
        int contentDescRes = this.drawerClosedRes;
        dispatcher.y(contentDescRes);
    }

    @Override
    public final void c(View drawerView) {
        this.setPosition(0.0F);
        int contentDescRes = drawerOpenedRes;
        dispatcher.y(contentDescRes);
    }

    public final void setPosition(float position) {
        k.f_2 arrow = this.arrowDrawable;
        if (position == 1.0F) {
            if (!arrow.i) {
                arrow.i = true;
                arrow.invalidateSelf();
            }
        } else if (position == 0.0F && arrow.i) {
            arrow.i = false;
            arrow.invalidateSelf();
        }

        arrow.setProgress(position);
    }

    public final void syncState() {
        View startDrawer = drawerLayout.d(8388611);
        if (startDrawer != null ? DrawerLayout.j(startDrawer) : false) {
            setPosition(1.0F);
        } else {
            setPosition(0.0F);
        }

        View currentDrawer = drawerLayout.d(8388611);
        int contentDescRes = (currentDrawer != null ? DrawerLayout.j(currentDrawer) : false) ? drawerClosedRes : drawerOpenedRes;
        if (!warningShown) {
            i.x_2 actionBar = (i.x_2) dispatcher.b;
            actionBar.H();
            com.facebook.appevents.j bar = actionBar.o;
            boolean homeAsUpShown = bar != null && (bar.e() & 4) != 0;
            if (!homeAsUpShown) {
                Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                warningShown = true;
            }
        }

        i.x_2 dispatcher = (i.x_2) this.dispatcher.b;
        dispatcher.H();
        com.facebook.appevents.j impl = dispatcher.o;
        if (impl != null) {
            impl.s(arrowDrawable);
            impl.r(contentDescRes);
        }
    }

}
