package fr.lornerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.cookbook.ui.RecipeData;
import app.cookbook.ui.ShoppingItem;
import app.ralranor.importer.AppUtils;

import com.google.common.reflect.p_2;
import com.onegravity.rteditor.RTEditText;
import com.sun.net.httpserver.HttpServer;

import fr.lornerix.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Create or edit a recipe: RecipeEdit opened from the recipe list's add button or for a stored recipe. */
@RunWith(RobolectricTestRunner.class)
public class RecipeEditTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private p_2 db;
    private ActivityController<RecipeEdit> controller;
    private RecipeEdit edit;
    private HttpServer server;

    @Before
    public void setUp() {
        db = new p_2(app);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        db.q();
        if (server != null) {
            server.stop(0);
            System.clearProperty(AppUtils.SERVER_PROPERTY);
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecipeEdit open(Intent intent) {
        controller = Robolectric.buildActivity(RecipeEdit.class, intent).setup();
        edit = controller.get();
        idle();
        return edit;
    }

    private long stored(String ingredients) {
        RecipeData recipe = new RecipeData("Pancakes", "10 min", "20 min", ingredients, "Mix.\nFry.", "");
        recipe.quantity = "2";
        return db.v(recipe);
    }

    private RTEditText row(int index, String tag) {
        View layout = "ingredient_edittext".equals(tag) ? edit.ingredientsLayout : edit.stepsLayout;
        return (RTEditText) ((android.view.ViewGroup) layout).getChildAt(index).findViewWithTag(tag);
    }

    private void save() {
        shadowOf(edit).clickMenuItem(R.id.save);
        idle();
    }

    private AlertDialog dialog(String tag) {
        return (AlertDialog) ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static File picture(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks the item with this text in the main image's source dialog. */
    private void chooseImageSource(int labelId) {
        edit.mainImage.performClick();
        idle();
        AlertDialog sources = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView list = sources.getListView();
        String label = edit.getString(labelId);
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        idle();
    }

    @Test
    public void newRecipeFromTheListIsSaved() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // a fresh start offers the login first; skipped, the empty list offers to add a recipe
        ((DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("loginDialog")).getDialog()
                .findViewById(R.id.login_skip_button).performClick();
        idle();
        main.get().findViewById(R.id.listRecipes_emptyView_first_button_add).performClick();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(RecipeEdit.class.getName(), started.getComponent().getClassName());
        main.pause().stop().destroy();

        open(started);
        edit.titleEdit.setText("Soup");
        edit.prepTimeEdit.setText("15 min");
        row(0, "ingredient_edittext").setText("1 l water");
        row(0, "step_edittext").setText("Boil.");
        edit.ratingBar.setRating(4);
        save();

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
        RecipeData saved = db.s0(edit.recipeId);
        assertEquals("Soup", saved.name);
        assertEquals("15 min", saved.prepTime);
        assertEquals("1 l water", saved.ingredients);
        assertEquals("Boil.", saved.directions);
        assertEquals(4, saved.rating);
    }

    @Test
    public void editingKeepsTheRecipesId() {
        long id = stored("250 g flour\n2 eggs");
        open(new Intent(app, RecipeEdit.class).putExtra("_id", id));
        assertEquals("Pancakes", edit.titleEdit.getText().toString());
        assertEquals("2 eggs", row(1, "ingredient_edittext").getText().toString());

        edit.titleEdit.setText("Crepes");
        save();

        assertEquals(id, (long) edit.recipeId);
        assertEquals("Crepes", db.s0(id).name);
        assertEquals("250 g flour\n2 eggs", db.s0(id).ingredients);
        android.database.Cursor all = db.K("title", true);
        assertEquals(1, all.getCount());
        all.close();
    }

    @Test
    public void backWithChangesAsksAndNoLeavesTheRecipeAsItWas() {
        long id = stored("250 g flour");
        open(new Intent(app, RecipeEdit.class).putExtra("_id", id));
        edit.titleEdit.setText("Crepes");
        edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(!edit.isFinishing());
        AlertDialog ask = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals("Pancakes", db.s0(id).name);
    }

    @Test
    public void boldFromTheRichTextToolbarIsSavedAsHtml() {
        long id = stored("250 g flour");
        open(new Intent(app, RecipeEdit.class).putExtra("_id", id));
        RTEditText flour = row(0, "ingredient_edittext");
        flour.requestFocus();
        flour.setSelection(0, 5);
        edit.richToolbar.getMenu().performIdentifierAction(R.id.action_bold, 0);
        idle();
        save();
        assertEquals("<b>250 g</b> flour", db.s0(id).ingredients);
    }

    @Test
    public void newCategoryTypedInTheDialogIsCreatedAndSaved() {
        long id = stored("250 g flour");
        open(new Intent(app, RecipeEdit.class).putExtra("_id", id));
        edit.categoriesText.performClick();
        idle();
        DialogFragment picker = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("categories_fragment");
        // the text field under the list of categories
        ListView categories = picker.getDialog().findViewById(android.R.id.list);
        categories.setSelection(categories.getAdapter().getCount() - 1);
        idle();
        EditText typed = categories.getChildAt(categories.getChildCount() - 1).findViewById(R.id.editCollection_input);
        typed.setText("Brunch");
        picker.getDialog().findViewById(R.id.new_coock_save).performClick();
        idle();
        assertTrue(edit.categoriesText.getText().toString().contains("Brunch"));
        save();

        RecipeData saved = db.s0(id);
        assertEquals(1, saved.categories.size());
        assertEquals("Brunch", ((ShoppingItem) saved.categories.get(0)).name);
    }

    @Test
    public void scalingTheServingsRescalesTheIngredientRows() {
        long id = stored("250 g flour\n2 eggs");
        open(new Intent(app, RecipeEdit.class).putExtra("_id", id));
        shadowOf(edit).clickMenuItem(R.id.scale);
        idle();
        AlertDialog scale = dialog("scaleDialog");
        assertEquals("2", ((EditText) scale.findViewById(R.id.dialog_quantity_input)).getText().toString());
        ((EditText) scale.findViewById(R.id.dialog_quantity_servings_input)).setText("4");
        scale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("500 g flour", row(0, "ingredient_edittext").getText().toString());
        assertEquals("4 eggs", row(1, "ingredient_edittext").getText().toString());
        save();

        assertEquals("4", db.s0(id).quantity);
        assertEquals("500 g flour\n4 eggs", db.s0(id).ingredients);
    }

    @Test
    public void galleryPictureBecomesTheMainImage() throws Exception {
        long id = stored("250 g flour");
        open(new Intent(app, RecipeEdit.class).putExtra("_id", id));
        chooseImageSource(R.string.category_dialog_title);
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        File photo = picture(app.getFilesDir(), "photo.png");
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        save();

        String imagePath = db.s0(id).imagePath;
        assertTrue(new File(imagePath).length() > 0);
    }

    @Test
    public void imageImportedFromTheRecipePage() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String page = "<html><head><script type=\"application/ld+json\">{\"@context\":\"https://schema.org\",\"@type\":\"Recipe\","
                + "\"name\":\"Pancakes\",\"image\":\"" + base + "/img/pancakes.jpg\",\"recipeIngredient\":[\"250 g flour\"],"
                + "\"recipeInstructions\":\"Mix.\"}</script></head><body><h1>Pancakes</h1></body></html>";
        server.createContext("/", exchange -> {
            byte[] body;
            if (exchange.getRequestURI().getPath().equals("/recipes/pancakes")) {
                body = page.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
            } else if (exchange.getRequestURI().getPath().equals("/img/pancakes.jpg")) {
                body = jpeg.toByteArray();
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                exchange.sendResponseHeaders(200, body.length);
            } else {
                body = new byte[0];
                exchange.sendResponseHeaders(404, -1);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // the site definitions are asked for at the same (local) server
        System.setProperty(AppUtils.SERVER_PROPERTY, base);

        long id = stored("250 g flour");
        open(new Intent(app, RecipeEdit.class).putExtra("_id", id));
        chooseImageSource(R.string.unit_title);
        AlertDialog urlDialog = dialog("importImageUrlDialog");
        ((EditText) urlDialog.findViewById(R.id.inputUrl)).setText(base + "/recipes/pancakes");
        urlDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        for (long end = System.currentTimeMillis() + 20000; edit.getSupportFragmentManager().findFragmentByTag("progressDialog") != null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
        idle();
        assertEquals(null, edit.getSupportFragmentManager().findFragmentByTag("progressDialog"));
        save();
        String imagePath = db.s0(id).imagePath;
        assertNotNull(imagePath);
        assertTrue(imagePath, new File(imagePath).length() == jpeg.size());
    }

    @Test
    public void chosenTagAndTypedServingsAreSaved() {
        db.y("Vegetarian", 0, 0, 0, 0);
        long quick = db.y("Quick", 0, 0, 0, 0);
        long id = stored("250 g flour");
        open(new Intent(app, RecipeEdit.class).putExtra("_id", id));
        edit.tagsText.performClick();
        idle();
        DialogFragment picker = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("tags_fragment");
        ListView tags = picker.getDialog().findViewById(android.R.id.list);
        for (int i = 0; i < tags.getChildCount(); i++) {
            android.widget.TextView label = tags.getChildAt(i).findViewById(R.id.text1);
            if (label != null && "Quick".equals(label.getText().toString())) tags.getChildAt(i).findViewById(R.id.checked).performClick();
        }
        picker.getDialog().findViewById(R.id.new_coock_save).performClick();
        idle();
        assertEquals("Quick", edit.tagsText.getText().toString());
        edit.difficultyEdit.setText("6");
        save();

        RecipeData saved = db.s0(id);
        assertEquals(1, saved.tags.size());
        assertEquals(quick, (long) saved.tags.get(0).id);
        assertEquals("6", saved.quantity);
    }

    @Test
    public void upButtonAsksAndYesSavesTheChanges() {
        long id = stored("250 g flour");
        open(new Intent(app, RecipeEdit.class).putExtra("_id", id));
        edit.titleEdit.setText("Crepes");
        shadowOf(edit).clickMenuItem(android.R.id.home);
        idle();
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Crepes", db.s0(id).name);
    }

    @Test
    public void blankOrMalformedPageAddressOnlyTellsTheMistake() {
        long id = stored("250 g flour");
        open(new Intent(app, RecipeEdit.class).putExtra("_id", id));
        for (String typed : new String[] {"  ", "not an address"}) {
            chooseImageSource(R.string.unit_title);
            AlertDialog urlDialog = dialog("importImageUrlDialog");
            ((EditText) urlDialog.findViewById(R.id.inputUrl)).setText(typed);
            urlDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertNotNull(edit.getSupportFragmentManager().findFragmentByTag("urlerrorDialog"));
            assertEquals(null, edit.getSupportFragmentManager().findFragmentByTag("progressDialog"));
            ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("urlerrorDialog")).dismiss();
            idle();
        }
        save();
        assertEquals(null, db.s0(id).imagePath);
    }

    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void onATabletTheTabsLeadToTheSaveButton() {
        long id = stored("250 g flour");
        open(new Intent(app, RecipeEdit.class).putExtra("_id", id));
        // the bottom bar's ids are pinned under other names: previous_button saves, finish_button goes back
        View next = edit.findViewById(R.id.next_button);
        View back = edit.findViewById(R.id.finish_button);
        View saveButton = edit.findViewById(R.id.previous_button);
        assertEquals(View.GONE, saveButton.getVisibility());
        next.performClick();
        next.performClick();
        idle();
        assertEquals(2, edit.viewPager.getCurrentItem());
        assertEquals(View.GONE, next.getVisibility());
        back.performClick();
        idle();
        assertEquals(1, edit.viewPager.getCurrentItem());
        assertEquals(View.GONE, saveButton.getVisibility());
        next.performClick();
        idle();
        row(0, "step_edittext").setText("Whisk.");
        saveButton.performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals("Whisk.\nFry.", db.s0(id).directions);
    }

    @Test
    public void galleryPictureInAnImageSlotIsAddedToTheRecipesImages() throws Exception {
        long id = stored("250 g flour");
        open(new Intent(app, RecipeEdit.class).putExtra("_id", id));
        // the first slot under the main image
        edit.findViewById(60002).performClick();
        idle();
        ListView sources = ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        assertEquals(edit.getString(R.string.importimage_gallery), sources.getItemAtPosition(0).toString());
        sources.performItemClick(sources.getChildAt(0), 0, 0);
        idle();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        File photo = picture(app.getFilesDir(), "second.png");
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        save();

        java.util.List<?> images = db.s0(id).images;
        assertEquals(1, images.size());
        assertTrue(new File(((app.cookbook.ui.ExportJob) images.get(0)).imagePath).length() > 0);
    }

    private long customField(String name, int section) {
        app.cookbook.fields.CustomField field = new app.cookbook.fields.CustomField();
        field.name = name;
        field.section = section;
        field.active = true;
        return db.s(field);
    }

    private static EditText withHint(View v, String hint) {
        if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) return (EditText) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText found = withHint(((android.view.ViewGroup) v).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void customFieldsShowTheRecipesValuesAndSaveWhatIsTyped() {
        long wine = customField("Wine", 1);
        long rest = customField("Resting time", 5);
        long id = stored("250 g flour");
        RecipeData recipe = db.s0(id);
        app.cookbook.fields.CustomFieldValue value = new app.cookbook.fields.CustomFieldValue();
        value.fieldId = wine;
        value.value = "Cider";
        recipe.customFieldValues = new java.util.ArrayList<>(java.util.List.of(value));
        recipe.hasCustomFields = true;
        db.b1(id, recipe, false);
        db.Y0(recipe);
        open(new Intent(app, RecipeEdit.class).putExtra("_id", id));

        View screen = edit.getWindow().getDecorView();
        assertEquals("Cider", withHint(screen, "Wine").getText().toString());
        withHint(screen, "Wine").setText("Perry");
        withHint(screen, "Resting time").setText("1 h");
        save();

        java.util.Map<Long, String> saved = new java.util.HashMap<>();
        for (app.cookbook.fields.CustomFieldValue v : db.s0(id).customFieldValues) saved.put(v.fieldId, v.value);
        assertEquals(java.util.Map.of(wine, "Perry", rest, "1 h"), saved);
    }
}
