package fr.lornerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.common.reflect.p_2;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.cookbook.ui.RecipeData;
import app.ralranor.importer.AppUtils;
import fr.lornerix.About;
import fr.lornerix.R;
import fr.lornerix.RecipeEdit;
import fr.lornerix.RecipeWebView;
import fr.lornerix.ShoppingListActivity;
import prefs.PreferenceUtils;
import syncserver.SyncServer;

/** The drawer: each item opens its screen, the account items ask for an account first. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** MainActivity as the program opens it with a recipe, once the login was declined on this version. */
    private MainActivity startMain() {
        p_2 db = new p_2(app);
        db.v(new RecipeData("Pancakes", "10 min", "20 min", "flour", "Mix.", ""));
        db.q();
        PreferenceUtils.getDefaultPreferences(app).edit().putInt("loginnok", 1)
                .putString("loginnok_version", AppUtils.getVersionName(app)).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Opens the drawer from the toolbar, picks an item and returns what it started. */
    private Intent pick(MainActivity main, int itemId) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        settle(main.drawerLayout);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The drawer's toggle follows it: its arrow is turned once the drawer is open.
        assertEquals(1f, main.drawerHelper.arrowDrawable.getProgress(), 0f);
        Menu menu = ((NavigationView) main.findViewById(R.id.drawer_menu)).getMenu();
        menu.performIdentifierAction(itemId, 0);
        settle(main.drawerLayout);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the drawer's slide animation frame by frame (Robolectric draws no frames). */
    private static void settle(DrawerLayout drawer) {
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static String screen(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /** One recipe list adds its toolbar menu once: no item id stands twice. */
    public static void assertEachItemOnce(Menu menu) {
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (int i = 0; i < menu.size(); i++) ids.add(menu.getItem(i).getItemId());
        assertEquals(ids.size(), menu.size());
    }

    @Test
    public void notNowLeavesOneMenuAndTypingASearchIsNoLaunch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("loginDialog")).getDialog()
                .findViewById(R.id.login_skip_button).performClick();
        ShadowLooper.idleMainLooper();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertEachItemOnce(menu);

        // ten keystrokes rebuild the list ten times, but the program started once: no reminder
        SearchView search = (SearchView) menu.findItem(R.id.search).getActionView();
        for (String typed = "p"; typed.length() <= 10; typed += "p") {
            search.setQuery(typed, false);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, main.findViewById(R.id.warning_layout).getVisibility());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity main = startMain();

        assertNull(pick(main, R.id.nav_recipes));
        assertEquals(RecipeEdit.class.getName(), screen(pick(main, R.id.nav_add_recipe)));
        Intent browse = pick(main, R.id.nav_browse);
        assertEquals(RecipeWebView.class.getName(), screen(browse));
        assertTrue(browse.getStringExtra("url").startsWith(app.getString(R.string.base_url)));
        assertTrue(browse.getStringExtra("url").endsWith(app.getString(R.string.recipe_crawler)));
        assertEquals(ShoppingListActivity.class.getName(), screen(pick(main, R.id.nav_shopping_lists)));
        assertEquals(FileImportExport2.class.getName(), screen(pick(main, R.id.nav_import_export)));
        assertEquals(DataActivity.class.getName(), screen(pick(main, R.id.nav_data)));
        assertEquals(SettingsActivity.class.getName(), screen(pick(main, R.id.nav_settings)));
        assertEquals(AccountActivity.class.getName(), screen(pick(main, R.id.nav_account)));
        Intent rate = pick(main, R.id.nav_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(app.getString(R.string.link_rate_play_store), rate.getDataString());
        assertEquals(About.class.getName(), screen(pick(main, R.id.nav_about)));

        // Without an account, the account features offer to create one.
        int[] accountItems = {R.id.nav_friends, R.id.nav_scan, R.id.nav_meal_planner, R.id.nav_recipe_generator};
        String[] tags = {"friendsrecipesview", "scanview", "mealplannerview", "iaview"};
        for (int i = 0; i < accountItems.length; i++) {
            assertNull(pick(main, accountItems[i]));
            assertNotNull(tags[i], main.getSupportFragmentManager().findFragmentByTag(tags[i]));
        }
    }

    @Test
    public void accountItemsOpenTheirScreensWithinTheLimits() throws Exception {
        SyncServer server = new SyncServer(0);
        System.setProperty(AppUtils.SERVER_PROPERTY, server.url());
        try {
            PreferenceUtils.getDefaultPreferences(app).edit().putString("sync_token", "t0k3n")
                    .putLong("maxrecipes", 200).putLong("maxsl", 10).commit();
            MainActivity main = startMain();

            assertEquals(FriendsRecipesActivity.class.getName(), screen(pick(main, R.id.nav_friends)));
            assertEquals(ScanActivity.class.getName(), screen(pick(main, R.id.nav_scan)));
            assertEquals(MealPlannerActivity.class.getName(), screen(pick(main, R.id.nav_meal_planner)));
            assertEquals(RecipeGeneratorActivity.class.getName(), screen(pick(main, R.id.nav_recipe_generator)));

            // Past the plan's limits, each feature explains the limit instead; "try it" opens its web page.
            PreferenceUtils.getDefaultPreferences(app).edit().putLong("maxrecipes", 0).commit();
            int[] limited = {R.id.nav_scan, R.id.nav_meal_planner, R.id.nav_recipe_generator};
            String[] prompts = {"scanerror", "mealplannererror", "iaerror"};
            for (int i = 0; i < limited.length; i++) {
                assertNull(pick(main, limited[i]));
                assertNotNull(prompts[i], main.getSupportFragmentManager().findFragmentByTag(prompts[i]));
            }
            androidx.fragment.app.DialogFragment prompt = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("iaerror");
            ((androidx.appcompat.app.AlertDialog) prompt.getDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("https://www.recipes.example/en/app/recipes/generator/", page.getDataString());
        } finally {
            System.clearProperty(AppUtils.SERVER_PROPERTY);
            server.stop();
        }
    }
}
