package app.cookbook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.reflect.p_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import syncserver.SyncServer;

import app.ralranor.importer.AppUtils;
import app.recipe.ui.FilterFragment;
import fr.lornerix.R;
import fr.lornerix.RecipeEdit;
import fr.lornerix.RecipeWebView;
import fr.lornerix.activity.FileImportExport2;
import fr.lornerix.activity.MainActivity;
import prefs.PreferenceUtils;

/** The recipe list of the main screen: sort, layouts, search, categories, filter panel, batch actions. */
@RunWith(RobolectricTestRunner.class)
public class RecipeListFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    private long recipe(String title, int rating, String category) {
        RecipeData recipe = new RecipeData(title, "", "", "flour", "Mix.", "");
        recipe.rating = rating;
        recipe.categories = new ArrayList<>();
        if (category != null) {
            recipe.categories.add(new ShoppingItem(category));
        }
        p_2 db = new p_2(app);
        long id = db.v(recipe);
        db.q();
        return id;
    }

    /** Three recipes (title, rating, category), the login declined on this version: the plain list. */
    private MainActivity start(boolean withRecipes) {
        if (withRecipes) {
            recipe("Banana bread", 2, null);
            recipe("Apple pie", 5, app.getString(R.string.category_desserts));
            recipe("Carrot soup", 4, app.getString(R.string.category_starters));
        }
        PreferenceUtils.getDefaultPreferences(app).edit().putInt("loginnok", 1)
                .putString("loginnok_version", AppUtils.getVersionName(app)).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static RecipeListFragment list(MainActivity main) {
        return (RecipeListFragment) main.getSupportFragmentManager().findFragmentById(R.id.recipelistframe);
    }

    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        Cursor cursor = list(main).adapter.cursor;
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            titles.add(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        }
        return titles;
    }

    private static void menu(MainActivity main, int itemId) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sortIsAppliedAndKept() {
        MainActivity main = start(true);
        assertEquals(Arrays.asList("Apple pie", "Banana bread", "Carrot soup"), titles(main));

        menu(main, R.id.sort_recipe_rating);

        assertEquals(Arrays.asList("Apple pie", "Carrot soup", "Banana bread"), titles(main));
        controller.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("Apple pie", "Carrot soup", "Banana bread"), titles(again));
    }

    @Test
    public void layoutChoiceRebuildsTheList() {
        MainActivity main = start(true);
        assertTrue(list(main).isGalleryLayout);

        menu(main, R.id.layout_list);
        ShadowLooper.idleMainLooper();

        MainActivity rebuilt = controller.get();
        assertFalse(list(rebuilt).isGalleryLayout);
        assertEquals(3, list(rebuilt).adapter.getItemCount());
    }

    @Test
    public void searchAndCategoryNarrowTheList() {
        MainActivity main = start(true);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.search).expandActionView();
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        search.setQuery("bread", false);
        assertEquals(Arrays.asList("Banana bread"), titles(main));
        search.setQuery("", false);

        RecipeListFragment list = list(main);
        list.getView().findViewById(R.id.secondAutocomplete).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(list.categoryAutoComplete.isPopupShowing());
        int desserts = -1;
        for (int i = 0; i < list.categories.length; i++) {
            if (list.categories[i].name.startsWith(app.getString(R.string.category_desserts))) {
                desserts = i;
            }
        }
        list.categoryAutoComplete.setListSelection(desserts);
        ShadowLooper.idleMainLooper();
        list.categoryAutoComplete.performCompletion();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("Apple pie"), titles(main));
        assertEquals(app.getString(R.string.category_desserts) + " (1)", list.categoryAutoComplete.getText().toString());
    }

    @Test
    public void filterPanelAppliesAndBackClearsIt() {
        MainActivity main = start(true);
        list(main).getView().findViewById(R.id.listRecipes_fab_add).performClick();
        ShadowLooper.idleMainLooper();
        FilterFragment filter = (FilterFragment) main.getSupportFragmentManager().findFragmentById(R.id.listrecipe_filterFragment);
        assertNotNull(filter);

        // Five stars only, chosen in the rating dialog and saved.
        filter.getView().findViewById(R.id.filter_rating_click_area).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment ratings = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("rating_fragment");
        ListView rows = ratings.getDialog().findViewById(android.R.id.list);
        rows.getAdapter().getView(5, null, rows).findViewById(R.id.checked).performClick();
        ratings.getDialog().findViewById(R.id.new_coock_save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Apple pie"), titles(main));

        // Apply closes the panel and keeps the filter.
        filter.getView().findViewById(R.id.filter_apply_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(filter.listenersAttached);
        assertEquals(Arrays.asList("Apple pie"), titles(main));

        // Opened again, Back clears the filters and shows the whole list.
        list(main).getView().findViewById(R.id.listRecipes_fab_add).performClick();
        ShadowLooper.idleMainLooper();
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Apple pie", "Banana bread", "Carrot soup"), titles(main));
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.listrecipe_filterFragment));
    }

    @Test
    public void selectedRecipesGetACategoryAndATagThenAreDeleted() {
        p_2 tags = new p_2(app);
        tags.y("Quick", 0, 0, 0, 0);
        tags.q();
        MainActivity main = start(true);
        RecipeListFragment list = list(main);
        RecyclerView recipes = list.getView().findViewById(R.id.listRecipes_view);
        recipes.getChildAt(0).findViewById(R.id.recipelist_item).performLongClick();
        assertNotNull(list.actionMode);
        assertEquals(app.getResources().getQuantityString(R.plurals.actionmode_selectedrecipes, 1, 1), list.actionMode.getTitle().toString());

        list.actionMode.getMenu().performIdentifierAction(2131296461, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog categories = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("addCategoryDialog")).getDialog();
        ListView names = categories.getListView();
        int mains = 0;
        while (!app.getString(R.string.category_main_courses).equals(names.getAdapter().getItem(mains))) {
            mains++;
        }
        names.performItemClick(names.getChildAt(mains), mains, mains);
        ShadowLooper.idleMainLooper();
        p_2 db = new p_2(app);
        List<String> applePie = new ArrayList<>();
        for (ShoppingItem category : db.s0(list.adapter.getItemId(0)).categories) {
            applePie.add(category.name);
        }
        db.q();
        assertTrue(applePie.toString(), applePie.contains(app.getString(R.string.category_main_courses)));
        assertNull(list.actionMode);

        recipes.getChildAt(0).findViewById(R.id.recipelist_item).performLongClick();
        list.actionMode.getMenu().performIdentifierAction(2131296462, 0);
        ShadowLooper.idleMainLooper();
        ListView tagNames = ((AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("addTagDialog")).getDialog()).getListView();
        tagNames.performItemClick(tagNames.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        db = new p_2(app);
        assertEquals("Quick", ((SerializableRecipeRecord) db.s0(list.adapter.getItemId(0)).tags.get(0)).name);
        db.q();

        recipes.getChildAt(0).findViewById(R.id.recipelist_item).performLongClick();
        list.actionMode.getMenu().performIdentifierAction(2131296463, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog delete = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("deleteDialog")).getDialog();
        delete.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Banana bread", "Carrot soup"), titles(main));
    }

    @Test
    public void emptyListOffersFirstSteps() {
        MainActivity main = start(false);
        View view = list(main).getView();

        view.findViewById(R.id.listRecipes_emptyView_first_button_add).performClick();
        assertEquals(RecipeEdit.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        view.findViewById(R.id.listRecipes_emptyView_first_button_cocktails).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(RecipeWebView.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith(app.getString(2131886849)));
        view.findViewById(R.id.listRecipes_emptyView_first_button_import).performClick();
        assertEquals(FileImportExport2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        view.findViewById(R.id.listRecipes_emptyView_addRecipeButton).performClick();
        for (int frame = 0; frame < 60; frame++) {
            main.drawerLayout.computeScroll();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void emptyListOffersTheNewestBackup() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "MyCookBook");
        folder.mkdirs();
        File older = new File(folder, "MyCookBook_Backup_2023.zip");
        File newer = new File(folder, "MyCookBook_Backup_2024.zip");
        older.createNewFile();
        newer.createNewFile();
        older.setLastModified(1_600_000_000_000L);
        newer.setLastModified(1_700_000_000_000L);

        MainActivity main = start(false);

        DialogFragment offer = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("importDialog");
        assertNotNull(offer);
        assertEquals("MyCookBook_Backup_2024.zip", offer.getArguments().getString("filename"));
    }

    @Test
    public void notSignedInReminderCanBeIgnored() {
        app.getSharedPreferences("notConnectedMessagePrefs", 0).edit().putLong("launch_count", 9).commit();
        MainActivity main = start(true);
        View reminder = list(main).getView().findViewById(2131297416);
        assertEquals(View.VISIBLE, reminder.getVisibility());
        assertEquals(app.getString(2131886973), ((TextView) list(main).getView().findViewById(2131297418)).getText().toString());

        list(main).getView().findViewById(2131296617).performClick();

        assertEquals(View.GONE, reminder.getVisibility());
        assertTrue(app.getSharedPreferences("notConnectedMessagePrefs", 0).getBoolean("dontshowagain", false));
    }

    @Test
    public void overTheAccountLimitWarningCanBeIgnored() throws Exception {
        SyncServer server = new SyncServer(0);
        System.setProperty(AppUtils.SERVER_PROPERTY, server.url());
        try {
            PreferenceUtils.getDefaultPreferences(app).edit().putString("sync_token", "t0k3n").putLong("maxrecipes", 2).commit();
            MainActivity main = start(true);
            View warning = list(main).getView().findViewById(2131297416);
            assertEquals(View.VISIBLE, warning.getVisibility());

            list(main).getView().findViewById(2131296617).performClick();

            assertEquals(View.GONE, warning.getVisibility());
            assertEquals("-1", PreferenceUtils.getDefaultPreferences(app).getString("sync_delay", null));
            assertTrue(PreferenceUtils.getDefaultPreferences(app).getBoolean("hide_wng_msg_maxlimits", false));
        } finally {
            System.clearProperty(AppUtils.SERVER_PROPERTY);
            server.stop();
        }
    }
}
