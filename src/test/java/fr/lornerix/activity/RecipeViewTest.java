package fr.lornerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cookbook.ui.RecipeData;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.common.reflect.p_2;

import fr.lornerix.R;
import fr.lornerix.RecipeEdit;
import fr.lornerix.ShoppingListCompoActivity;
import fr.lornerix.sync.CookBookWebUtils;
import fr.lornerix.wear.NotificationUpdateService;

import app.ralranor.importer.AppUtils;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import syncserver.SyncServer;

/** View a recipe: RecipeView opened from the recipe list, its pages and the actions of its toolbar. */
@RunWith(RobolectricTestRunner.class)
public class RecipeViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private p_2 db;
    private long id;
    private ActivityController<RecipeView> controller;
    private RecipeView view;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots it resolved in a static map: in one test JVM they would be
        // an earlier test's folders, so every shared file would fall outside them.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        db = new p_2(app);
        RecipeData recipe = new RecipeData("Pancakes", "10 min", "20 min", "250 g flour\n2 eggs", "Mix.\nFry.", "");
        recipe.quantity = "2";
        id = db.v(recipe);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        db.q();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the viewer with the extras the recipe list's card click sets. */
    private RecipeView open() {
        controller = Robolectric.buildActivity(RecipeView.class, new Intent(app, RecipeView.class).putExtra("_id", id)).setup();
        view = controller.get();
        idle();
        return view;
    }

    private boolean clickMenu(int itemId) {
        MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
        boolean done = toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
        return done;
    }

    private void selectPage(int position) {
        view.pager.setCurrentItem(position, false);
        idle();
    }

    private Fragment page(Class<?> type) {
        for (Fragment f : view.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private Intent waitForStarted(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent started;
        while ((started = shadowOf(view).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        return started;
    }

    /** Lays the main screen's recipe list out and clicks its first card; returns what that started. */
    private static Intent clickFirstCard(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.listRecipes_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // the card's content carries the row id tag and the click listener
        ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void recipeListCardOpensTheRecipeWithItsPages() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Intent opened = clickFirstCard(main.get());
        assertEquals(RecipeView.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getLongExtra("_id", 0));

        controller = Robolectric.buildActivity(RecipeView.class, opened).setup();
        view = controller.get();
        idle();
        assertEquals("Pancakes", ((MaterialToolbar) view.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(3, ((TabLayout) view.findViewById(R.id.tabs)).getTabCount());
        TextView region = view.findViewById(R.id.recipe_region);
        assertEquals("10 min", region.getText().toString());

        // the tabs page through the ingredients and the directions
        selectPage(1);
        String ingredients = texts(page(fr.lornerix.fragments.RecipeIngredientFragment.class).getView());
        assertTrue(ingredients, ingredients.contains("250 g flour") && ingredients.contains("2 eggs"));
        selectPage(2);
        String directions = texts(page(app.recipe.ui.RecipeDetailFragment.class).getView());
        assertTrue(directions, directions.contains("Mix.") && directions.contains("Fry."));
        main.pause().stop().destroy();
    }

    @Test
    public void taggedRecipeOpensFromTheListAndAnEditShowsThereOnReturn() {
        RecipeData tagged = db.s0(id);
        tagged.categories = new java.util.ArrayList<>(java.util.List.of(new app.cookbook.ui.ShoppingItem("Desserts")));
        tagged.tags = new java.util.ArrayList<>(java.util.List.of(new app.cookbook.ui.SerializableRecipeRecord(db.y("Quick", 0, 0, 0, 0), "Quick")));
        db.V0(tagged);
        prefs.PreferenceUtils.getDefaultPreferences(app).edit().putInt("loginnok", 1)
                .putString("loginnok_version", AppUtils.getVersionName(app)).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Intent opened = clickFirstCard(main.get());
        controller = Robolectric.buildActivity(RecipeView.class, opened).setup();
        view = controller.get();
        idle();
        String summary = texts(page(app.recipe.ui.RecipeSectionsFragment.class).getView());
        assertTrue(summary, summary.contains("Quick") && summary.contains("Desserts"));
        assertEquals("Ingredients", ((TabLayout) view.findViewById(R.id.tabs)).getTabAt(1).getText().toString());

        // renamed in the editor, then back: the list shows the new name
        assertTrue(clickMenu(R.id.edit_button));
        Intent editing = shadowOf(view).getNextStartedActivity();
        ActivityController<RecipeEdit> editor = Robolectric.buildActivity(RecipeEdit.class, editing).setup();
        editor.get().titleEdit.setText("Crepes");
        shadowOf(editor.get()).clickMenuItem(R.id.save);
        idle();
        shadowOf(view).receiveResult(editing, shadowOf(editor.get()).getResultCode(), null);
        view.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(main.get()).receiveResult(opened, shadowOf(view).getResultCode(), null);
        idle();
        app.cookbook.ui.RecipeListFragment shown = (app.cookbook.ui.RecipeListFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.recipelistframe);
        shown.adapter.cursor.moveToFirst();
        assertEquals("Crepes", shown.adapter.cursor.getString(shown.adapter.cursor.getColumnIndexOrThrow("title")));
        editor.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void timerButtonStartsTheKitchenTimer() {
        open();
        shadowOf(app).grantPermissions("com.android.alarm.permission.SET_ALARM");
        ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.TimerActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(clock);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(clock, new IntentFilter(AlarmClock.ACTION_SET_TIMER));

        view.findViewById(R.id.region_button).performClick();

        Intent timer = shadowOf(view).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_TIMER, timer.getAction());
        assertEquals(600, timer.getIntExtra(AlarmClock.EXTRA_LENGTH, -1));
        assertEquals("Pancakes", timer.getStringExtra(AlarmClock.EXTRA_MESSAGE));
    }

    @Test
    public void scaleServingsRescalesTheIngredients() {
        String shown = scaleTo("4");
        assertTrue(shown, shown.contains("500 g flour") && shown.contains("4 eggs"));
        // the servings and scaled ingredients go on to the shopping list picker, nothing to the database
        assertEquals("4", view.loadRecipe().quantity);
        assertEquals("250 g flour\n2 eggs", db.s0(id).ingredients);
    }

    @Test
    public void scalingTakesAMixedFractionAsOneQuantity() {
        RecipeData recipe = new RecipeData("Porridge", "5 min", "10 min", "1 1/2 cups milk", "Boil.", "");
        recipe.quantity = "2";
        id = db.v(recipe);
        String shown = scaleTo("4");
        assertTrue(shown, shown.contains("3 cups milk"));
    }

    /** Opens the ingredients page, scales the recipe to the given servings and returns its text. */
    private String scaleTo(String servings) {
        open();
        selectPage(1);
        assertTrue(clickMenu(22));
        AlertDialog dialog = (AlertDialog) ((DialogFragment) view.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.dialog_quantity_servings_input)).setText(servings);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return texts(page(fr.lornerix.fragments.RecipeIngredientFragment.class).getView());
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void shareSendsTheRecipeTextAndCopiesIt() {
        open();
        assertTrue(clickMenu(R.id.share_button));
        Intent chooser = shadowOf(view).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Pancakes"));
        assertEquals(text, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void exportMcbSharesTheExportedFile() throws Exception {
        open();
        assertTrue(clickMenu(R.id.export_mcb_button));
        Intent chooser = waitForStarted(10000);
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        assertTrue(stream.toString().endsWith(".mcb"));
        // the shared archive holds the recipe
        StringBuilder content = new StringBuilder();
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(app.getContentResolver().openInputStream(stream))) {
            while (zip.getNextEntry() != null) content.append(new String(zip.readAllBytes(), "UTF-8"));
        }
        assertTrue(content.toString(), content.indexOf("Pancakes") >= 0 && content.indexOf("2 eggs") >= 0);
    }

    @Test
    public void exportHtmlWritesThePage() throws Exception {
        open();
        assertTrue(clickMenu(R.id.export_html_button));
        // the export folder is written in the cache folder, then its recipe page is loaded for printing
        File page = null;
        for (long end = System.currentTimeMillis() + 10000; page == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            File[] folders = app.getCacheDir().listFiles();
            for (File folder : folders == null ? new File[0] : folders) {
                File candidate = new File(folder, "Pancakes.html");
                if (candidate.length() > 0) page = candidate;
            }
        }
        assertNotNull(page);
        String html = new String(java.nio.file.Files.readAllBytes(page.toPath()), "UTF-8");
        assertTrue(html.contains("Pancakes") && html.contains("2 eggs"));
    }

    @Test
    public void copyMakesANumberedCopyAndOpensIt() {
        open();
        assertTrue(clickMenu(R.id.copy_button));
        Intent opened = shadowOf(view).getNextStartedActivity();
        long copyId = opened.getLongExtra("_id", 0);
        assertTrue(copyId != id);
        assertEquals("Pancakes - 2", db.s0(copyId).name);
        assertEquals("Pancakes", db.s0(id).name);
    }

    @Test
    public void deleteAsksThenRemovesTheRecipe() {
        open();
        assertTrue(clickMenu(R.id.delete_button));
        AlertDialog dialog = (AlertDialog) ((DialogFragment) view.getSupportFragmentManager().findFragmentByTag("deleteDialog")).getDialog();
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(db.s0(id));
        assertTrue(view.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(view).getResultCode());
    }

    @Test
    public void pickedImageIsAddedToTheRecipe() throws Exception {
        open();
        File picture = new File(app.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        view.onActivityResult(41, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        assertEquals(1, db.s0(id).images.size());
    }

    private fr.lornerix.fragments.RecipeRGroupsFragment groupsPanel() {
        Fragment summary = page(app.recipe.ui.RecipeSectionsFragment.class);
        return (fr.lornerix.fragments.RecipeRGroupsFragment) summary.getChildFragmentManager().findFragmentById(R.id.recipe_groups_fragment);
    }

    @Test
    public void groupsPanelListsTheRecipesGroupsAndOpensOne() {
        long group = db.w("Brunch", 0, 0, 0, 0, 0, 0);
        db.n(group, id, false, false);
        db.n(group, db.v(new RecipeData("Waffles", "", "", "flour", "Bake.", "")), false, false);
        open();
        View panel = groupsPanel().getView();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.recipe_groups_div).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.recipe_additto_div).getVisibility());
        RecyclerView groups = panel.findViewById(R.id.recipe_groups_list);
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        View row = groups.getChildAt(0);
        TextView title = row.findViewById(R.id.name);
        assertEquals("Brunch", title.getText().toString());
        // the other recipes of the group, without the one shown
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.recipe_list)).getAdapter().getItemCount());

        title.performClick();
        Intent opened = shadowOf(view).getNextStartedActivity();
        assertEquals(RGroupViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(group, opened.getLongExtra("_id", 0));
    }

    @Test
    public void groupsPanelWithoutGroupOffersToAddTheRecipeToOne() {
        open();
        View panel = groupsPanel().getView();
        assertEquals(View.GONE, panel.findViewById(R.id.recipe_groups_div).getVisibility());
        panel.findViewById(R.id.groups_addcopy_button).performClick();
        Intent opened = shadowOf(view).getNextStartedActivity();
        assertEquals(AddRecipeToRGroupActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getLongExtra("_id", 0));
    }

    @Test
    public void addToShoppingListCreatesAListWithTheIngredients() {
        open();
        selectPage(1);
        assertTrue(clickMenu(21));
        AlertDialog dialog = (AlertDialog) ((DialogFragment) view.getSupportFragmentManager().findFragmentByTag("shoppingDialog ")).getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent opened = shadowOf(view).getNextStartedActivity();
        assertEquals(ShoppingListCompoActivity.class.getName(), opened.getComponent().getClassName());
        Cursor items = db.S(opened.getLongExtra("shoppingListId", 0));
        StringBuilder labels = new StringBuilder();
        while (items.moveToNext()) labels.append(items.getString(2)).append('|').append(items.getInt(4)).append(';');
        items.close();
        assertEquals("250 g flour|2;2 eggs|2;", labels.toString());
    }

    @Test
    public void editMenuOpensTheEditorForThisRecipe() {
        open();
        assertTrue(clickMenu(R.id.edit_button));
        Intent edit = shadowOf(view).getNextStartedActivity();
        assertEquals(RecipeEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getLongExtra("_id", 0));
    }

    @Implements(GoogleApiAvailabilityLight.class)
    public static class ShadowPlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(android.content.Context context) {
            return 0;
        }
    }

    @Test
    @Config(shadows = ShadowPlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
    public void openingARecipeNotifiesTheWatch() {
        ServiceController<NotificationUpdateService> watch = Robolectric.buildService(NotificationUpdateService.class).create();
        open();
        shadowOf(watch.get().looper).idle();
        idle();
        assertEquals("Pancakes", PreferenceManager.getDefaultSharedPreferences(app).getString("last_recipe_title", null));
        assertEquals(id, PreferenceManager.getDefaultSharedPreferences(app).getLong("last_recipe_id", 0));
        // the watch's notification and its launcher screen show the recipe
        android.app.Notification notification = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(1);
        assertEquals("Pancakes", notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        fr.lornerix.wear.CookActivity cook = Robolectric.buildActivity(fr.lornerix.wear.CookActivity.class).setup().get();
        assertEquals("Pancakes", ((TextView) cook.findViewById(R.id.title)).getText().toString());
        watch.destroy();
    }

    /** The sign-in/sharing stand-in's dialog, keeping the content the screen asked it to post. */
    static class SharingDialog extends ShareDialog {
        volatile ShareContent<?, ?> asked;

        SharingDialog(android.app.Activity activity) {
            super(activity);
        }

        @Override
        public boolean canShow(ShareContent<?, ?> content) {
            asked = content;
            return super.canShow(content);
        }
    }

    private SharingDialog shareToFacebook() throws Exception {
        SharingDialog dialog = new SharingDialog(view);
        view.facebookManager.d = dialog;
        ShadowToast.reset();
        assertTrue(clickMenu(R.id.sync_button));
        for (long end = System.currentTimeMillis() + 20000; dialog.asked == null && ShadowToast.getLatestToast() == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
        idle();
        assertEquals(View.GONE, view.findViewById(R.id.progress).getVisibility());
        return dialog;
    }

    @Test
    public void facebookShareSendsTheRecipeToTheAccountAndSharesItsLink() throws Exception {
        SyncServer server = new SyncServer(0);
        server.addUser("chef", "secret", "chef@mail.example");
        System.setProperty(AppUtils.SERVER_PROPERTY, server.url());
        try {
            CookBookWebUtils.saveSyncToken(app, syncserver.WebLogin.token(server, "chef", "secret"), "chef");
            PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("maxrecipes", 100).putLong("maxsl", 10).commit();
            open();
            SharingDialog dialog = shareToFacebook();
            // the recipe goes to the account first, then the server gives the link that is posted
            assertEquals("Pancakes", server.rows("chef", "recipes").get(0).getString("title"));
            String link = ((ShareLinkContent) dialog.asked).getContentUrl().getPath();
            assertTrue(link, link.startsWith("/r/"));
        } finally {
            System.clearProperty(AppUtils.SERVER_PROPERTY);
            server.stop();
        }
    }

    @Test
    public void facebookShareWithoutAccountPostsTheRecipesPageOrTellsThereIsNothing() throws Exception {
        open();
        assertNull(shareToFacebook().asked);
        assertEquals(app.getString(R.string.error_facebook_recipe), ShadowToast.getTextOfLatestToast());

        RecipeData recipe = db.s0(id);
        recipe.url = "https://cooking.example/pancakes";
        db.b1(id, recipe, false);
        // as after an edit: the shown recipe is loaded again
        RecipeView.refreshCurrent();
        assertEquals(Uri.parse(recipe.url), ((ShareLinkContent) shareToFacebook().asked).getContentUrl());
    }

    private void field(String name, int section, boolean active, RecipeData recipe, String value) {
        app.cookbook.fields.CustomField field = new app.cookbook.fields.CustomField();
        field.name = name;
        field.section = section;
        field.active = active;
        app.cookbook.fields.CustomFieldValue fieldValue = new app.cookbook.fields.CustomFieldValue();
        fieldValue.fieldId = db.s(field);
        fieldValue.value = value;
        recipe.customFieldValues.add(fieldValue);
    }

    @Test
    public void customFieldsShowOnTheirSectionsAndACookingTimeStartsTheTimer() {
        // the recipe's values of the account's fields, as the editor saves them
        RecipeData recipe = db.s0(id);
        recipe.customFieldValues = new java.util.ArrayList<>();
        recipe.hasCustomFields = true;
        field("Wine", 1, true, recipe, "Cider");
        field("Oven", 2, true, recipe, "45 min");
        field("Old field", 1, false, recipe, "Hidden");
        field("Pan", 4, true, recipe, "Cast iron");
        db.b1(id, recipe, false);
        db.Y0(recipe);
        shadowOf(app).grantPermissions("com.android.alarm.permission.SET_ALARM");
        ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.TimerActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(clock);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(clock, new IntentFilter(AlarmClock.ACTION_SET_TIMER));
        open();

        View summary = page(app.recipe.ui.RecipeSectionsFragment.class).getView();
        String shown = texts(summary);
        assertTrue(shown, shown.contains("Wine\nCider") && shown.contains("Oven\n45 min"));
        assertTrue(shown, !shown.contains("Hidden") && !shown.contains("Cast iron"));
        // only the second section's fields (cooking times) have a timer
        java.util.List<View> timers = timers(summary, new java.util.ArrayList<>());
        assertEquals(1, timers.size());
        timers.get(0).performClick();
        Intent timer = shadowOf(view).getNextStartedActivity();
        assertEquals(2700, timer.getIntExtra(AlarmClock.EXTRA_LENGTH, -1));

        selectPage(1);
        assertTrue(texts(page(fr.lornerix.fragments.RecipeIngredientFragment.class).getView()).contains("Pan\nCast iron"));
    }

    private static java.util.List<View> timers(View v, java.util.List<View> found) {
        if (v.getId() == R.id.custom_field_timer && v.getVisibility() == View.VISIBLE) found.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) timers(((android.view.ViewGroup) v).getChildAt(i), found);
        }
        return found;
    }
}
