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

import com.facebook.G_2;

import syncserver.SyncServer;

import app.ralranor.importer.AppUtils;
import app.ralranor.importer.ExportTools;
import app.recipe.ui.FilterFragment;
import fr.lornerix.R;
import fr.lornerix.RecipeEdit;
import fr.lornerix.RecipeWebView;
import fr.lornerix.activity.FileImportExport2;
import fr.lornerix.activity.MainActivity;
import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.sync.SyncState;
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

    /** A recipe with its own rating and dates (added, last changed, last opened). */
    private void dated(String title, int rating, long added, long changed, long opened) {
        p_2 db = new p_2(app);
        long id = db.u(title, "", "", "", "", "flour", "Mix.", "", null, null, Boolean.FALSE, null, "", "", "", "", "",
                added, changed, -1L, rating, "", "", 0L, false);
        db.k1(id, opened);
        db.q();
    }

    @Test
    public void eachSortOrdersTheListAndIsKept() {
        dated("Apple pie", 5, 2000L, 1000L, 2000L);
        dated("Banana bread", 2, 3000L, 3000L, 1000L);
        dated("Carrot soup", 4, 1000L, 2000L, 3000L);
        MainActivity main = start(false);
        int[] sorts = {R.id.sort_title_order, R.id.sort_last_use, R.id.sort_last_accessed, R.id.sort_recipe_rating, R.id.sort_recipe_recentlyAdded};
        String[] orders = {"Apple pie, Banana bread, Carrot soup", "Banana bread, Carrot soup, Apple pie",
                "Carrot soup, Apple pie, Banana bread", "Apple pie, Carrot soup, Banana bread", "Banana bread, Apple pie, Carrot soup"};
        for (int i = 0; i < sorts.length; i++) {
            menu(main, sorts[i]);
            assertEquals(orders[i], String.join(", ", titles(main)));
        }

        controller.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(orders[4], String.join(", ", titles(again)));
    }

    @Test
    public void eachLayoutRebuildsTheList() {
        start(true);
        int[] layouts = {R.id.layout_list, R.id.layout_only_title, R.id.layout_gallery_one_column, R.id.layout_gallery};
        int[] columns = {1, 1, 1, app.getResources().getInteger(R.integer.gallery_columns)};
        // The multi-column gallery keeps one filler slot after its cards.
        int[] items = {3, 3, 3, 4};
        for (int i = 0; i < layouts.length; i++) {
            menu(controller.get(), layouts[i]);
            RecipeListFragment list = list(controller.get());
            assertEquals(columns[i], list.layoutManager.getSpanCount());
            assertEquals(i >= 2, list.isGalleryLayout);
            assertEquals(items[i], list.adapter.getItemCount());
            RecyclerView recipes = list.getView().findViewById(R.id.listRecipes_view);
            View image = recipes.getChildAt(0).findViewById(R.id.image);
            assertEquals(layouts[i] == R.id.layout_only_title ? View.GONE : View.VISIBLE, image.getVisibility());
        }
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
    public void titleFilterIsKeptOnRestartAndBareCommasMatchEveryRecipe() {
        start(true);
        RecipeListFragment list = list(controller.get());
        list.filterTitle = ",";
        list.applyFilters();
        ShadowLooper.idleMainLooper();
        assertEquals(3, titles(controller.get()).size());

        list.filterTitle = "bread";
        list.applyFilters();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Banana bread"), titles(controller.get()));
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
    public void acceptedBackupOfferRestoresTheBackup() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        recipe("Banana bread", 2, null);
        p_2 db = new p_2(app);
        ExportTools.backup(null, db, "MyCookBook_Backup_2024-01-01", ".mcb",
                java.nio.charset.StandardCharsets.UTF_8, null, null, app, true, true);
        db.A();
        MainActivity main = start(false);

        DialogFragment offer = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("importDialog");
        ((AlertDialog) offer.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent started;
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (started != null && (started.getComponent() == null
                || !fr.lornerix.DbImport.class.getName().equals(started.getComponent().getClassName())));
        fr.lornerix.DbImport dbImport = Robolectric.buildActivity(fr.lornerix.DbImport.class, started).setup().get();
        for (int i = 0; i < 500 && !dbImport.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(db.I("Banana bread"));
        db.q();

        // Back on the list (request 21), a restore that brought recipes shows the release notes.
        shadowOf(main).receiveResult(started, android.app.Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("rlDialog"));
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

    @Test
    public void ingredientKeywordsFromTheFilterPanelNarrowTheList() {
        p_2 db = new p_2(app);
        db.v(new RecipeData("Leek soup", "", "", "leeks\nbutter", "Cook.", ""));
        db.v(new RecipeData("Leek pie", "", "", "leeks\nflour", "Bake.", ""));
        db.q();
        MainActivity main = start(true);
        list(main).getView().findViewById(R.id.listRecipes_fab_add).performClick();
        ShadowLooper.idleMainLooper();
        FilterFragment filter = (FilterFragment) main.getSupportFragmentManager().findFragmentById(R.id.listrecipe_filterFragment);
        filter.getView().findViewById(R.id.filter_ingredients_click_area).performClick();
        ShadowLooper.idleMainLooper();

        // One keyword a row: the first typed, a second row added by its icon.
        android.app.Dialog keywords = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ingredients_fragment")).getDialog();
        android.view.ViewGroup rows = keywords.findViewById(R.id.container);
        ((TextView) rows.getChildAt(0).findViewWithTag("textsearch_tag")).setText("leek");
        rows.getChildAt(0).findViewById(R.id.search_edit_icon).performClick();
        ((TextView) rows.getChildAt(1).findViewWithTag("textsearch_tag")).setText(" butter ");
        keywords.findViewById(R.id.previous_button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("leek, butter", filter.ingredientsText);
        assertEquals(Arrays.asList("Leek soup"), titles(main));

        // Opened again with its keywords, emptied: no ingredient filter is left.
        filter.getView().findViewById(R.id.filter_ingredients_click_area).performClick();
        ShadowLooper.idleMainLooper();
        keywords = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ingredients_fragment")).getDialog();
        rows = keywords.findViewById(R.id.container);
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i).findViewWithTag("textsearch_tag")).setText("");
        }
        keywords.findViewById(R.id.previous_button).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(filter.ingredientsText);
        assertEquals(5, titles(main).size());
    }

    @Test
    public void editOfTheSelectionOpensTheFirstSelectedRecipe() {
        MainActivity main = start(true);
        RecipeListFragment list = list(main);
        RecyclerView recipes = list.getView().findViewById(R.id.listRecipes_view);
        // In the gallery the first card takes the first two slots: the third is the second recipe.
        recipes.getChildAt(2).findViewById(R.id.recipelist_item).performLongClick();

        list.actionMode.getMenu().performIdentifierAction(R.id.rename, 0);
        ShadowLooper.idleMainLooper();

        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(RecipeEdit.class.getName(), edit.getComponent().getClassName());
        p_2 db = new p_2(app);
        assertEquals("Banana bread", db.s0(edit.getLongExtra("_id", -1L)).name);
        db.q();
        assertNull(list.actionMode);
    }

    @Test
    public void syncBannerShowsWhileASyncRuns() {
        MainActivity main = start(true);
        View banner = list(main).getView().findViewById(R.id.sync_status_layout);
        assertEquals(View.GONE, banner.getVisibility());
        G_2 status = (G_2) CookBookSyncManager.getInstance().value;
        try {
            // What the sync engine reports as it runs (CookBookSyncManager.syncRecipesOnly).
            status.c(SyncState.SYNCING_RECIPES);
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals(app.getString(R.string.sync_status_recipes),
                    ((TextView) list(main).getView().findViewById(R.id.sync_status_text)).getText().toString());
        } finally {
            status.b();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
