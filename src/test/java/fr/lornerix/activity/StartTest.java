package fr.lornerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.common.reflect.p_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.cookbook.ui.RecipeData;
import app.cookbook.ui.RecipeListFragment;
import fr.lornerix.R;
import prefs.PreferenceUtils;

/** The launcher's start: the licence check refuses; behind it, the main screen lists the recipes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherEndsAtTheNotLicensedDialog() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(CookBookLicenseActivity.class.getName(), launch.getComponent().getClassName());
        CookBookLicenseActivity splash = Robolectric.buildActivity(CookBookLicenseActivity.class, launch).setup().get();

        // The licensing service answers on its own thread; the refusal comes back on the main looper.
        DialogFragment refused = null;
        for (long end = System.currentTimeMillis() + 10000; refused == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            refused = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("notLicensedDialog");
        }

        assertNotNull(refused);
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("checkDialog"));
        AlertDialog dialog = (AlertDialog) refused.getDialog();
        assertEquals(app.getString(R.string.license_error_message), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mainScreenListsTheRecipeOfTheDatabase() {
        p_2 db = new p_2(app);
        db.v(new RecipeData("Pancakes", "10 min", "20 min", "flour\neggs\nmilk", "Mix.\nFry.", ""));
        db.q();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // The screen's own toolbar is its only bar (the theme has no window action bar).
        assertNull(main.getSupportActionBar());
        assertEquals(app.getString(R.string.title_activity_recipe_list), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertNotNull(((NavigationView) main.findViewById(R.id.drawer_menu)).getMenu().findItem(R.id.nav_shopping_lists));
        RecipeListFragment list = (RecipeListFragment) main.getSupportFragmentManager().findFragmentById(R.id.recipelistframe);
        RecyclerView recipes = list.getView().findViewById(R.id.listRecipes_view);
        TextView title = recipes.getChildAt(0).findViewById(R.id.title);
        assertTrue(title.getText().toString().startsWith("Pancakes"));
        // With recipes and no account, the account offer comes with the list.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("createmcbaccount"));
    }

    @Test
    public void freshStartOffersTheLoginThenTheEmptyList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        DialogFragment login = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("loginDialog");
        assertNotNull(login);
        login.getDialog().findViewById(R.id.login_skip_button).performClick();
        ShadowLooper.idleMainLooper();

        RecipeListFragment list = (RecipeListFragment) main.getSupportFragmentManager().findFragmentById(R.id.recipelistframe);
        assertNotNull(list);
        assertEquals(0, list.adapter.getItemCount());
        assertEquals(1, PreferenceUtils.getDefaultPreferences(main).getInt("loginnok", 0));
    }
}
