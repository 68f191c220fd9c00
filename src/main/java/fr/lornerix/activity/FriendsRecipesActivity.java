package fr.lornerix.activity;

import J0.y_2;

import app.cookbook.callbacks.InsetsListener2;

import S0.A_2;

import app.recipe.ui.FriendRecipesFragment;

import U.A0_2;
import U.B0_2;
import U.C0_2;
import U.I_2;
import U.z0_2;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import d.l_2;

import i.i_2;

import y0.N_2;

import app.util2.AppUtils;

import app.cookbook.ui.ClickDispatcher;

public class FriendsRecipesActivity extends i_2 {

    @Override
    public final void onCreate(Bundle bundle) {
        l_2.a(this);
        f5.a_2.J(this);
        super.onCreate(bundle);
        getBaseContext();
        setContentView(2131492897);

        N_2 fm = this.y();

        final SharedPreferences prefs = getSharedPreferences(y_2.b(this), 0);

        final String accessToken = prefs.getString("sync_token", null);
        // The screen is only built when a non-empty sync token is stored; with no token the
        // activity finishes at once.
        if (accessToken != null && !"".equalsIgnoreCase(accessToken)) {

            Window window = getWindow();

            View decorView  = getWindow().getDecorView();

            A_2 windowInsetsListener = new A_2(decorView);

            // Pick the insets controller implementation matching the running API level
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                new C0_2(window, windowInsetsListener).z(false);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                new B0_2(window, windowInsetsListener).z(false);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                new A0_2(window, windowInsetsListener).z(false);
            } else {
                new z0_2(window, windowInsetsListener).z(false);
            }

            Toolbar toolbar = findViewById(2131296939);
            toolbar.setNavigationIcon(2131231158);
            toolbar.setTitle(2131886476);
            toolbar.setNavigationOnClickListener(new ClickDispatcher(11, this));

            View container = findViewById(2131296851);
            I_2.k(container, new InsetsListener2(2));

            // On recreation the fragment manager restores the existing fragment, so adding it
            // again would stack a duplicate.
            if (bundle == null) {
                FriendRecipesFragment fragment = new FriendRecipesFragment();

                y0.a_2 tr =
                        new y0.a_2(fm);
                tr.n(2131296546, fragment, null);

                tr.g(true, true);
            }
        } else {
            finish();
        }

        // This runs on both paths, including the one that has just called finish().
        AppUtils.onActivityCreated(this);
    }
}
